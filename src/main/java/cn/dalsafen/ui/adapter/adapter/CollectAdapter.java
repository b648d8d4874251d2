/*
 * Binds favourite rows into a layout chosen by the caller, with two row kinds sharing the same
 * view IDs. Saved products show a name, a yen-prefixed trimmed discount price and a thumbnail.
 * Saved shops show the shop name and logo, with the price view hidden. In both kinds the delete
 * control and the whole row are child-click targets.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.CollectProductBean;
import cn.dalsafen.bean.CollectStoreBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectAdapter extends
		BaseQuickAdapter<AdapterItem, BaseViewHolder> {

	private Context context;

	public CollectAdapter(Context context, @LayoutRes int layoutResId,
			@Nullable List<AdapterItem> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, AdapterItem item) {
		if (item instanceof CollectProductBean.FAryBean) {
			CollectProductBean.FAryBean bean = (CollectProductBean.FAryBean) item;
			if (bean != null) {
				// Concatenating with an empty string turns a null name into the text "null" rather
				// than passing null to the view.
				helper.setText(R.id.collect_product_name, "" + bean.getGName())
						.setText(R.id.collect_product_price,
								"\u00a5"
										+ PriceUtils.trimPrice(bean
												.getGDiscountPrice())).addOnClickListener(
								R.id.collect_product_delete).addOnClickListener(
								R.id.collect_product_rl);
				ImageUtils.loadImage(context, bean.getGThumbPic(),
						(ImageView) helper.getView(R.id.collect_product_img),
						R.drawable.holder);
			}
		} else if (item instanceof CollectStoreBean.FAryBean2) {
			CollectStoreBean.FAryBean2 bean = (CollectStoreBean.FAryBean2) item;
			// Shop rows hide the price view and load the logo through the Glide helper instead of
			// loadImage.
			helper.setText(R.id.collect_product_name, bean.getSShopName())
					.setVisible(R.id.collect_product_price, false)
					.addOnClickListener(R.id.collect_product_delete).addOnClickListener(R.id.collect_product_rl);
			ImageUtils.loadGlideImage(context, bean.getSLogo(),
					(ImageView) helper.getView(R.id.collect_product_img),
					R.drawable.holder, 1);
		}
	}
}
