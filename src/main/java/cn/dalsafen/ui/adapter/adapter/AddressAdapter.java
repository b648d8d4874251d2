/*
 * Binds address rows into one item layout. Each AddressAryBean row shows its name, phone and full
 * address text. Its check box, edit text and delete area are child-click targets, and the check
 * box is ticked for the default address.
 */
package cn.dalsafen.ui.adapter.adapter;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressAdapter extends
		BaseQuickAdapter<AdapterItem, BaseViewHolder> {

	public AddressAdapter(List<AdapterItem> datas) {
		super(R.layout.activity_address_item, datas);
	}

	@Override
	protected void convert(BaseViewHolder helper, AdapterItem item) {
		if (item instanceof AddressBean.AddressAryBean) {
			AddressBean.AddressAryBean bean = (AddressBean.AddressAryBean) item;
			helper
					.setText(R.id.address_manager_item_name, bean.getSaName())
					.setText(R.id.address_manager_item_phone, bean.getSaPhone())
					.setText(R.id.address_manager_item_address, bean.toString())
					.addOnClickListener(R.id.address_manager_item_check_box)
					.addOnClickListener(R.id.address_manager_item_edit_txt)
					.addOnClickListener(R.id.address_manager_item_delete_ll)
					.setChecked(R.id.address_manager_item_check_box,
							"1".equals(bean.getSaSelected()));
		}
	}
}
