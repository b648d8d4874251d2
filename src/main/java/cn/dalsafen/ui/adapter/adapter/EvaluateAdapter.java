/*
 * Builds one review row per ordered product and keeps a parallel list of EvaluateItem objects that
 * holds what the user picks, types and attaches for each row. The constructor fills that list from
 * each product's existing comment. convert then draws each row from the product bean plus the
 * EvaluateItem at the same position. onClick changes the chosen rating in both the model and the
 * row's views, and a reused text watcher copies typed text back into the model. Callers read the
 * results through getItems.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.text.ViewTextWatcher;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<AdapterItem, BaseViewHolder>  implements View.OnClickListener{
    /**
     * Parallel to the adapter data: entry i describes the product at data index i, and convert
     * reads it by layout position, so the two orders must match.
     */
    private List<EvaluateItem> items;
    /**
     * Supplies the inclusive position bounds that the text watcher checks before it writes typed
     * text into items.
     */
    private PositionRange rangeProvider;

    /**
     * Walks data once, creating exactly one EvaluateItem per entry, so items.size() equals
     * data.size() when construction ends.
     */
    public EvaluateAdapter(@Nullable List<AdapterItem> data, PositionRange rangeProvider) {
        super(R.layout.activity_evaluate_item, data);
        this.rangeProvider = rangeProvider;
        items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Every entry of data must be an OProductBean here, because each one is cast without a
            // check.
            OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean bean = (OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean) data.get(i);
            // Starts with rating -1, empty content and an empty Uri list; the image Uri list lives
            // only in this item and is later read by convert.
            EvaluateItem item = new EvaluateItem(-1, "", new ArrayList<Uri>());
            item.setGid(bean.getGID());
            items.add(item);

            // Comment status 1 copies the stored comment into the item and marks it state 1. Any
            // other status leaves it editable as state 2.
            if (bean.getpCommentStatus() == 1) {
                OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean.PComment pComment = bean.getpComment();
                String pics = pComment.getCmImgs();
                if (!TextUtils.isEmpty(pics)) {
                    // Stored image URLs are joined with '#'; for example "a.jpg#b.jpg" becomes two
                    // entries in imagePaths.
                    String[] split = pics.split("#");
                    if (split.length > 0) {
                        item.getImagePaths().addAll(Arrays.asList(split));
                    }
                }
                item.setContent(pComment.getCmContent()).
                        setAddTime(pComment.getCmAddtime()).setState(1).
                        setScore(pComment.getCmScore());
                // Maps the stored score string to the option index used by convert and onClick:
                // "10" gives 0, "5" gives 1, and any other value, including null, gives 2.
                if ("10".equals(pComment.getCmScore())) {
                    item.setRating(0);
                } else if ("5".equals(pComment.getCmScore())) {
                    item.setRating(1);
                } else {
                    item.setRating(2);
                }
            } else {
                // Rating -1 falls to the default case in convert, so no option is highlighted
                // until the user taps one.
                item.setState(2).setRating(-1);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        // This layout position is also the index into items, into the view tags and into the
        // watcher id.
        int position = helper.getLayoutPosition();
        if (item instanceof OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean) {
            OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean bean = (OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean) item;
            helper.setVisible(R.id.evaluate_item_rootLL, true);
            helper.setText(R.id.evaluate_item_goods_name, bean.getGName()).addOnClickListener(R.id.evaluate_item_add_img);
            ImageView iv = helper.getView(R.id.evaluate_item_img);
            ImageUtils.loadImage(mContext, bean.getGPicture(), iv, R.drawable.holder);

            EvaluateItem evaluateItem = items.get(position);
            int rating = evaluateItem.getRating();
            // All three options are made visible first, because recycled row views may still have
            // some of them hidden from an earlier bind.
            helper.setVisible(R.id.evaluate_good_ll, true).setVisible(R.id.evaluate_mid_ll, true).setVisible(R.id.evaluate_no_ll, true);
            switch (rating) {
                case 0:
                    helper.setImageResource(R.id.evaluate_good_img, R.drawable.evaluate_good_select).
                            setImageResource(R.id.evaluate_mid_img, R.drawable.evaluate_mid_unselect).
                            setImageResource(R.id.evaluate_no_img, R.drawable.evaluate_negative_unselect).
                            setTextColor(R.id.evaluate_good_text, ContextCompat.getColor(mContext,R.color.green_dark)).
                            setTextColor(R.id.evaluate_midtext, ContextCompat.getColor(mContext,R.color.grayBlack)).
                            setTextColor(R.id.evaluate_no_text, ContextCompat.getColor(mContext,R.color.grayBlack));
                    // For an item that is already commented, only the option that matches its
                    // stored rating stays visible.
                    if (items.get(position).getState() == 1) {
                        helper.setVisible(R.id.evaluate_good_ll, true).setVisible(R.id.evaluate_mid_ll, false).setVisible(R.id.evaluate_no_ll, false);
                    }
                    break;
                case 1:
                    helper.setImageResource(R.id.evaluate_good_img, R.drawable.evaluate_good_unselect).
                                setImageResource(R.id.evaluate_mid_img, R.drawable.evaluate_mid_select).
                                setImageResource(R.id.evaluate_no_img, R.drawable.evaluate_negative_unselect).
                                setTextColor(R.id.evaluate_good_text, ContextCompat.getColor(mContext,R.color.grayBlack)).
                                setTextColor(R.id.evaluate_midtext, ContextCompat.getColor(mContext,R.color.orange_left)).
                                setTextColor(R.id.evaluate_no_text, ContextCompat.getColor(mContext,R.color.grayBlack));
                    if (items.get(position).getState() == 1) {
                            helper.setVisible(R.id.evaluate_good_ll, false).setVisible(R.id.evaluate_mid_ll, true).setVisible(R.id.evaluate_no_ll, false);
                        }
                        break;
                    case 2:
                        helper.setImageResource(R.id.evaluate_good_img, R.drawable.evaluate_good_unselect).
                                setImageResource(R.id.evaluate_mid_img, R.drawable.evaluate_mid_unselect).
                                setImageResource(R.id.evaluate_no_img, R.drawable.evaluate_negative_select).
                                setTextColor(R.id.evaluate_good_text, ContextCompat.getColor(mContext,R.color.grayBlack)).
                                setTextColor(R.id.evaluate_midtext, ContextCompat.getColor(mContext,R.color.grayBlack)).
                                setTextColor(R.id.evaluate_no_text, ContextCompat.getColor(mContext,R.color.red_ce4d3e));
                        if (items.get(position).getState() == 1) {
                            helper.setVisible(R.id.evaluate_good_ll, false).setVisible(R.id.evaluate_mid_ll, false).setVisible(R.id.evaluate_no_ll, true);
                        }
                        break;
                    // Covers rating -1, so every option is drawn unselected.
                    default:
                        helper.setImageResource(R.id.evaluate_good_img, R.drawable.evaluate_good_unselect).
                                setImageResource(R.id.evaluate_mid_img, R.drawable.evaluate_mid_unselect).
                                setImageResource(R.id.evaluate_no_img, R.drawable.evaluate_negative_unselect).
                                setTextColor(R.id.evaluate_good_text, ContextCompat.getColor(mContext,R.color.grayBlack)).
                                setTextColor(R.id.evaluate_midtext, ContextCompat.getColor(mContext,R.color.grayBlack)).
                                setTextColor(R.id.evaluate_no_text, ContextCompat.getColor(mContext,R.color.grayBlack));
                        if (items.get(position).getState() == 1) {
                            helper.setVisible(R.id.evaluate_good_ll, true).setVisible(R.id.evaluate_mid_ll, true).setVisible(R.id.evaluate_no_ll, true);
                        }
                        break;
            }

            View good_ll = helper.getView(R.id.evaluate_good_ll);
            View mid_ll = helper.getView(R.id.evaluate_mid_ll);
            View no_ll = helper.getView(R.id.evaluate_no_ll);
            // The adapter handles option taps itself; the tag set below tells onClick which item
            // to update.
            good_ll.setOnClickListener(this);
            mid_ll.setOnClickListener(this);
            no_ll.setOnClickListener(this);
            // The position must be stored again on every bind because recycled views move between
            // positions.
            good_ll.setTag(position);
            mid_ll.setTag(position);
            no_ll.setTag(position);

            // A commented product shows its saved text read-only with the mask on top; otherwise
            // only the edit box is shown.
            if (bean.getpCommentStatus() == 1) {
                helper.setVisible(R.id.evaluate_item_edit, false).setVisible(R.id.evaluate_item_comment_mask, true);
                String cmContent = bean.getpComment().getCmContent();
                if (!TextUtils.isEmpty(cmContent)) {
                    helper.setVisible(R.id.evaluate_item_text, true).setText(R.id.evaluate_item_text, cmContent);
                } else {
                    helper.setVisible(R.id.evaluate_item_text, false);
                }
            } else {
                helper.setVisible(R.id.evaluate_item_edit, true).setVisible(R.id.evaluate_item_text, false).setVisible(R.id.evaluate_item_comment_mask, false);
            }

            // Only editable items (state 2) get the text-sync logic, so text typed into a
            // commented row is never written into items.
            if (items.get(position).state == 2) {
                EditText editText = helper.getView(R.id.evaluate_item_edit);
                // The watcher is stored in the EditText's tag, so each recycled EditText gets
                // exactly one watcher, created the first time it is bound.
                if (editText.getTag() == null) {
                    ViewTextWatcher textWatcher = new ViewTextWatcher() {
                        @Override
                        public void onWatchedTextChanged(int index, View view, CharSequence text, int start, int lengthBefore, int lengthAfter) {
                            // Writes only when index lies within rangeProvider's inclusive min–max
                            // bounds; text events for positions outside them are ignored.
                            if (index <= rangeProvider.getMaxPosition() && index >= rangeProvider.getMinPosition()) {
                                items.get(index).setContent(text.toString());
                            }
                        }
                    };
                    // The watcher id is the position that receives the typed text, so it is
                    // updated on every rebind to point at the current item.
                    textWatcher.setWatcherId(position);
                    textWatcher.setView(editText);
                    editText.setTag(textWatcher);
                    editText.addTextChangedListener(textWatcher);
                } else {
                    ViewTextWatcher textWatcher = (ViewTextWatcher) editText.getTag();
                    textWatcher.setWatcherId(position);
                    textWatcher.setView(editText);
                }

                // The watcher is detached so that the setText below, which restores this item's
                // saved content, does not fire it as if the user had typed.
                if (editText.getTag() != null) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                editText.setText(items.get(position).getContent());
                if (editText.getTag() != null) {
                    // The watcher is attached again after the programmatic text is in place, so
                    // only later user edits reach items.
                    editText.addTextChangedListener((TextWatcher) editText.getTag());
                }
            }

            LinearLayout imgLayout = helper.getView(R.id.evaluate_item_img_ll);
            imgLayout.setTag(position);
            // Editable rows show local Uris picked by the user, and commented rows show the remote
            // URLs loaded in the constructor.
            List<Uri> imgUris = items.get(position).getImages();
            List<String> imageUrls = items.get(position).getImagePaths();

            // For a commented product, the add-image control is hidden and the stored URLs are
            // shown without delete buttons.
            if (bean.getpCommentStatus() == 1) {
                helper.setVisible(R.id.evaluate_item_add_img, false);
                if (imageUrls.size() == 0) {
                    helper.setVisible(R.id.evaluate_item_scrollview, false);
                } else {
                    helper.setVisible(R.id.evaluate_item_scrollview, true).setVisible(R.id.evaluate_item_img_ll, true);
                    // keep at most three images
                    for (int i = imageUrls.size() - 1; i > 2; i--) {
                        // Removes from the end down to index 3. For example, five URLs lose
                        // indices 4 and 3, leaving three. This changes the stored imagePaths list
                        // itself.
                        imageUrls.remove(i);
                    }

                    //动态添加/移除view
                    if (imgLayout.getChildCount() - imageUrls.size() > 1) {
                        // Keeps childCount equal to images + 1, with the last child kept at the
                        // end. m never changes (m++ then m--), and each pass removes child 0. For
                        // example, 2 URLs and 5 children removes 2 views, leaving 3.
                        for (int m = imageUrls.size(); m != imgLayout.getChildCount() - 1; m--) {
                            m++;
                            imgLayout.removeViewAt(0);
                        }
                    } else if (imgLayout.getChildCount() - imageUrls.size() < 1) {
                        // The mirror case: new image cells are inserted at index 0 until
                        // childCount equals images + 1. For example, 3 URLs and 1 child inserts 3
                        // cells.
                        for (int m = imageUrls.size(); m != imgLayout.getChildCount() - 1; m++) {
                            m--;
                            View add = LayoutInflater.from(mContext).inflate(R.layout.evaluate_item_img, null);
                            imgLayout.addView(add, 0);
                            // Each new cell gets an explicit width and height taken from dimension
                            // resources.
                            int dp10 = (int) mContext.getResources().getDimension(R.dimen.dp100);
                            int dp20 = (int) mContext.getResources().getDimension(R.dimen.dp120);
                            add.getLayoutParams().width = dp10;
                            add.getLayoutParams().height = dp20;
                        }
                    }

                    // Image i is bound to child i, which is valid because the loops above left at
                    // least images + 1 children.
                    for (int i = 0; i < imageUrls.size(); i++) {
                        View imgvView = imgLayout.getChildAt(i);
                        ImageView img = ButterKnife.findById(imgvView, R.id.evaluate_item_img);
                        // mContext must implement View.OnClickListener, or this cast throws
                        // ClassCastException.
                        img.setOnClickListener((View.OnClickListener) mContext);
                        ImageUtils.loadImage(mContext, imageUrls.get(i), img, R.drawable.holder);
                        ImageView delete = ButterKnife.findById(imgvView, R.id.evaluate_delete_img);
                        // Saved images cannot be removed, so the delete button is hidden.
                        delete.setVisibility(View.GONE);
                    }
                }
            } else {
                // An editable product always shows the image strip and the add-image control, even
                // when no image has been picked yet.
                helper.setVisible(R.id.evaluate_item_scrollview, true).setVisible(R.id.evaluate_item_add_img, true).setVisible(R.id.evaluate_item_img_ll, true);

                //动态添加/移除view
                if (imgLayout.getChildCount() - imgUris.size() > 1) {
                    // The same child-count logic as above, driven by the picked Uris instead of
                    // the URLs.
                    for (int i = imgUris.size(); i != imgLayout.getChildCount() - 1; i--) {
                        i++;
                        imgLayout.removeViewAt(0);
                    }
                } else if (imgLayout.getChildCount() - imgUris.size() < 1) {
                    // Grows the strip to Uri count + 1 by inserting cells at the front.
                    for (int i = imgUris.size(); i != imgLayout.getChildCount() - 1; i++) {
                        i--;
                        View add = LayoutInflater.from(mContext).inflate(R.layout.evaluate_item_img, null);
                        imgLayout.addView(add, 0);
                        int dp10 = (int) mContext.getResources().getDimension(R.dimen.dp100);
                        int dp20 = (int) mContext.getResources().getDimension(R.dimen.dp120);
                        int dp4 = dp10 / 5;
                        add.getLayoutParams().width = dp10;
                        add.getLayoutParams().height = dp20;
                    }
                }

                for (int i = 0; i < imgUris.size(); i++) {
                    // Only Uris whose path exists as a file are bound. A missing file leaves child
                    // i showing whatever it held before.
                    File file = new File(imgUris.get(i).getPath());
                    if (file.exists()) {
                        View imgvView = imgLayout.getChildAt(i);
                        ImageView img = ButterKnife.findById(imgvView, R.id.evaluate_item_img);
                        img.setOnClickListener((View.OnClickListener) mContext);
                        ImageView delete = ButterKnife.findById(imgvView, R.id.evaluate_delete_img);
                        delete.setVisibility(View.VISIBLE);
                        delete.setOnClickListener((View.OnClickListener) mContext);
                        // Loads the local file as a bitmap, showing the holder drawable until the
                        // bitmap arrives.
                        Glide.with(mContext).load(file).asBitmap().placeholder(R.drawable.holder).into(img);
                    }
                }
            }
        } else {
            // Entries that are not products hide the whole row. The constructor cast, however,
            // already requires every entry to be a product.
            helper.setVisible(R.id.evaluate_item_rootLL, false);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position set in convert, so a tap updates the item that the recycled
        // view currently shows.
        int position = (int) v.getTag();
        // All three option images and labels must share the tapped view's LinearLayout parent,
        // because they are looked up there.
        LinearLayout parent = (LinearLayout) v.getParent();
        ImageView goodImg = ButterKnife.findById(parent, R.id.evaluate_good_img);
        TextView goodtext = ButterKnife.findById(parent, R.id.evaluate_good_text);
        ImageView midImg = ButterKnife.findById(parent, R.id.evaluate_mid_img);
        TextView midtext = ButterKnife.findById(parent, R.id.evaluate_midtext);
        ImageView noImg = ButterKnife.findById(parent, R.id.evaluate_no_img);
        TextView noText = ButterKnife.findById(parent, R.id.evaluate_no_text);

        // Updates the model rating and repaints the three options directly, using the same images
        // and colours as convert's switch so a later rebind looks the same.
        switch (v.getId()) {
            case R.id.evaluate_good_ll:
                items.get(position).setRating(0);
                goodImg.setImageResource(R.drawable.evaluate_good_select);
                goodtext.setTextColor(ContextCompat.getColor(mContext,R.color.green_dark));
                midImg.setImageResource(R.drawable.evaluate_mid_unselect);
                midtext.setTextColor(ContextCompat.getColor(mContext,R.color.grayBlack));
                noImg.setImageResource(R.drawable.evaluate_negative_unselect);
                noText.setTextColor(ContextCompat.getColor(mContext,R.color.grayBlack));
                break;
            case R.id.evaluate_mid_ll:
                items.get(position).setRating(1);
                goodImg.setImageResource(R.drawable.evaluate_good_unselect);
                goodtext.setTextColor(ContextCompat.getColor(mContext,R.color.grayBlack));
                midImg.setImageResource(R.drawable.evaluate_mid_select);
                midtext.setTextColor(ContextCompat.getColor(mContext,R.color.orange_left));
                noImg.setImageResource(R.drawable.evaluate_negative_unselect);
                noText.setTextColor(ContextCompat.getColor(mContext,R.color.grayBlack));
                break;
            case R.id.evaluate_no_ll:
                items.get(position).setRating(2);
                goodImg.setImageResource(R.drawable.evaluate_good_unselect);
                goodtext.setTextColor(ContextCompat.getColor(mContext,R.color.grayBlack));
                midImg.setImageResource(R.drawable.evaluate_mid_unselect);
                midtext.setTextColor(ContextCompat.getColor(mContext,R.color.grayBlack));
                noImg.setImageResource(R.drawable.evaluate_negative_select);
                noText.setTextColor(ContextCompat.getColor(mContext,R.color.red_ce4d3e));
                break;
        }
    }

    /**
     * Returns the live list, so changes made by the caller show up in later binds.
     */
    public List<EvaluateItem> getItems() {
        return items;
    }

    /**
     * Per-row state for the review screen: rating -1 means none chosen, and 0, 1 and 2 match the
     * three options; state 1 means already commented and 2 means editable.
     */
    public class EvaluateItem {
        public EvaluateItem(int rating, String content, List<Uri> images) {
            this.rating = rating;
            this.content = content;
            this.images = images;
            // imagePaths is always a fresh empty list, filled only from a stored comment.
            imagePaths = new ArrayList<>();
        }

        private String gid;//商品Id
        private int rating;//用户评分
        /**
         * Set to 1 or 2 by the constructor; convert's text and image handling branches on it.
         */
        private int state;//用户对此商品的评论状态
        private String addTime;//评论时间
        private String score;//评论分数
        /**
         * This is the same list object passed to the constructor, which adds to it nowhere;
         * convert binds an image only where the Uri's file exists.
         */
        private List<Uri> images;//商品评论图片Uri
        private List<String> imagePaths;//商品评论图片Url
        private String content;//商品评论内容

        public int getState() {
            return state;
        }

        public EvaluateItem setState(int state) {
            this.state = state;
            return this;
        }

        public EvaluateItem setAddTime(String addTime) {
            this.addTime = addTime;
            return this;
        }

        public EvaluateItem setScore(String score) {
            this.score = score;
            return this;
        }

        public String getGid() {
            return gid;
        }

        public EvaluateItem setGid(String gid) {
            this.gid = gid;
            return this;
        }

        /**
         * Returns the live list; the constructor adds to it, and convert trims it to three
         * entries.
         */
        public List<String> getImagePaths() {
            return imagePaths;
        }

        public int getRating() {
            return rating;
        }

        public EvaluateItem setRating(int rating) {
            this.rating = rating;
            return this;
        }

        public String getContent() {
            return content;
        }

        public EvaluateItem setContent(String content) {
            this.content = content;
            return this;
        }

        public List<Uri> getImages() {
            return images;
        }
    }

    /**
     * Gives the inclusive bounds of positions whose text changes may be written into items.
     */
    public interface PositionRange {
        int getMinPosition();

        int getMaxPosition();
    }
}
