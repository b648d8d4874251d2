/*
 * Binds the account settings rows: row 0 is the avatar row and every other row shows a name and a
 * text value. Only the row position decides which views and separators appear, so the item order
 * must match that layout.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.SetAccountItemBean;
import cn.dalsafen.utils.CircleCropTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

/**
 * 个人中心设置条目适配器
 */
public class AccountItemAdapter extends CommonListAdapter<SetAccountItemBean> {

    public AccountItemAdapter(Context context, List<SetAccountItemBean> items) {
        super(context, items, R.layout.activity_set_account_item);
    }

    @Override
    public void bindView(int position, CommonViewHolder holder, SetAccountItemBean item) {
        // An empty value shows the R.string.set_un text instead. Row 0 hides the value text and
        // shows the image, because its value is an image path rather than text to display.
        holder
                .setText(R.id.account_item_name, item.getName())
                .setText(R.id.account_item_value, TextUtils.isEmpty(item.getValue()) ? context.getString(R.string.set_un) : item.getValue())
                .setVisible(R.id.account_item_img, position == 0)//头像条目可见
                .setVisible(R.id.account_item_value, position != 0);//普通文本可见性
        //是否显示分割线
        if (position == 0 || position == 3) {
            // Separators follow position: rows 0 and 3 show both the divider and the line, rows 2
            // and 5 hide both, and any other row, such as 1 or 4, shows only the line.
            holder.setVisible(R.id.account_item_divider, true).setVisible(R.id.account_item_line, true);
            if (position == 0) {
                //处理设置头像
                ImageView headView = holder.getView(R.id.account_item_img);
                final String imgPath = item.getValue();
                // With an empty path nothing is loaded, so the image view keeps whatever drawable
                // it already had.
                if (!TextUtils.isEmpty(imgPath)) {
                    //判断本地路径是否存在
                    File file = new File(imgPath);
                    // A path that names an existing regular file is loaded from disk; anything
                    // else is passed to Glide as a plain string.
                    if (file.isFile() && file.exists()) {
                        com.bumptech.glide.Glide.with(context)
                                .load(file)
                                .placeholder(R.drawable.header_view_gray)
                                .error(R.drawable.header_view_gray)
                                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)})//圆形裁剪
                                .into(headView);
                    } else {
                        // The string load fades in, caches the transformed result on disk and
                        // shows a tenth-size thumbnail first. Both branches crop to a circle and
                        // fall back to the gray header drawable.
                        com.bumptech.glide.Glide.with(context).load(imgPath)
                                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)})
                                .animate(R.anim.image_load)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.header_view_gray)
                                .thumbnail(0.1f)
                                .error(R.drawable.header_view_gray)
                                .into(headView);
                    }
                }
            }
        } else if (position == 2 || position == 5) {
            holder.setVisible(R.id.account_item_divider, false).setVisible(R.id.account_item_line, false);
        } else {
            holder.setVisible(R.id.account_item_divider, false).setVisible(R.id.account_item_line, true);
        }
    }
}
