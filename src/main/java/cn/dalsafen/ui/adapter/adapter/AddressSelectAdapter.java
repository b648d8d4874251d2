/*
 * Binds address rows for a chooser screen, marking the row whose ID matches selectedId and the
 * default address, and splitting the address text over two views. Row indentation depends on those
 * two flags. Padding and margins are set in every branch because recycled views keep the previous
 * row's values. After layout, a one-shot listener moves whatever wraps past the first line of
 * text1 into text2.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressSelectAdapter extends
		BaseQuickAdapter<AdapterItem, BaseViewHolder> {

	/**
	 * ID of the row to mark with the select tag. It is read each time a row binds, so a change
	 * shows only after rows are rebound.
	 */
	private String selectedId;

	public AddressSelectAdapter(List<AdapterItem> datas) {
		super(R.layout.activity_address_select_item, datas);
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	@Override
	protected void convert(final BaseViewHolder helper, AdapterItem item) {

		if (item instanceof AddressBean.AddressAryBean) {
			final AddressBean.AddressAryBean bean = (AddressBean.AddressAryBean) item;

			helper
					.setText(R.id.address_manager_item_name, bean.getSaName())
					.setText(R.id.address_manager_item_phone, bean.getSaPhone())
					.setVisible(R.id.address_select_tag,
							bean.getSaID().equals(selectedId))
					.setVisible(R.id.address_is_selected,
							bean.getSaSelected().equals("1"))
					.addOnClickListener(R.id.address_edit_pic);

			final TextView text1 = (TextView) helper
					.getView(R.id.address_item_text1);
			final TextView text2 = (TextView) helper
					.getView(R.id.address_item_text2);
			View selectItem = helper.getView(R.id.address_select_item_rl);
			RelativeLayout address_bottom = (RelativeLayout) helper
					.getView(R.id.select_address_item_bottom_rl);
			final String addressText = bean.toString();
			text1.setText(addressText);
			// getDimension returns pixels as a float for the current density; the cast drops the
			// fraction.
			int dp01 = (int) mContext.getResources().getDimension(R.dimen.dp01);
			int dp02 = (int) mContext.getResources().getDimension(R.dimen.dp02);
			int dp05 = (int) mContext.getResources().getDimension(R.dimen.dp05);
			int dp08 = (int) mContext.getResources().getDimension(R.dimen.dp08);
			int dp10 = (int) mContext.getResources().getDimension(R.dimen.dp10);
			int dp15 = (int) mContext.getResources().getDimension(R.dimen.dp15);

			// For the default address, the selected row sits flush left, while any other row is
			// indented by dp15 through both the row padding and the bottom block's left margin.
			if (bean.getSaSelected().equals("1")) {
				RelativeLayout.LayoutParams oParams = (RelativeLayout.LayoutParams) address_bottom
						.getLayoutParams();
				if (bean.getSaID().equals(selectedId)) {
					selectItem.setPadding(0, dp08, dp08, dp05);
					text1.setPadding(dp08, dp01, dp02, dp01);
					text2.setPadding(0, 0, 0, 0);
					oParams.setMargins(0, 0, 0, 0);
				} else {
					selectItem.setPadding(dp15, dp08, dp08, dp05);
					text1.setPadding(dp08, dp01, dp02, dp01);
					text2.setPadding(0, 0, 0, 0);
					oParams.setMargins(dp15, 0, 0, 0);
				}
			} else {
				RelativeLayout.LayoutParams oParams = (RelativeLayout.LayoutParams) address_bottom
						.getLayoutParams();
				// Non-default rows clear the margin and indent each text view by dp15 instead.
				oParams.setMargins(0, 0, 0, 0);
				if (!bean.getSaID().equals(selectedId)) {
					selectItem.setPadding(dp15, dp10, dp08, dp05);
					text1.setPadding(dp15, dp01, dp02, dp01);
					text2.setPadding(dp15, 0, 0, 0);
				} else {
					selectItem.setPadding(dp15, dp10, dp08, dp05);
					text1.setPadding(dp15, dp01, dp02, dp01);
					text2.setPadding(dp15, 0, 0, 0);
				}
			}
			// Once laid out, text beyond the first line goes into the second view
			text1.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Removing the listener first keeps it to one run per bind; each bind
							// adds a fresh listener.
							text1.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							Layout layout = text1.getLayout();
							if (text1.getLineCount() > 1) {
								text2.setVisibility(View.VISIBLE);
								// getLineEnd(0) is the offset just past the last character on line
								// one. For a 30-character address with 18 on the first line, text2
								// gets characters 18 to 29.
								int startoffset = layout.getLineEnd(0);
								String text2Str = addressText.substring(
										startoffset, addressText.length());
								text2.setText(text2Str);
							} else {
								text2.setVisibility(View.GONE);
							}
						}
					});
		}
	}
}
