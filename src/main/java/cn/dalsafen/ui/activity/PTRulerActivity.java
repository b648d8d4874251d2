/*
 * Shows a fixed list of name/value pairs from two string-array resources in a ListView, one row
 * per name. onCreate fills two parallel lists once, and the adapter's bindView reads both by row
 * position.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.ui.adapter.adapter.CommonListAdapter;
import cn.dalsafen.ui.adapter.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PTRulerActivity extends BaseActivity {
	@BindView(R.id.pt_ruler_listview)
	ListView listView;

	private CommonListAdapter<String> adapter;

	private List<String> rulerNames;
	private List<String> rulerValues;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);

		loadRulerList();

		setTitle(getString(R.string.PTRulerActivity));
	}

	private void loadRulerList() {
		String[] names = getResources().getStringArray(R.array.pt_ruler_names);
		String[] values = getResources().getStringArray(R.array.pt_ruler_values);

		rulerNames = new ArrayList<>();
		rulerValues = new ArrayList<>();

		// The loop length comes from names alone. The values array needs at least as many entries,
		// or values[i] throws. For example, 5 names and 4 values fail at i = 4, and any extra
		// values are ignored.
		for (int i = 0; i < names.length; i++) {
			rulerNames.add(names[i]);
			rulerValues.add(values[i]);
		}

		adapter = new CommonListAdapter<String>(this, rulerNames, R.layout.activity_ptruler_item) {
			@Override
			public void bindView(int i, CommonViewHolder commonViewHolder, String o) {
				// The value text comes from the parallel rulerValues list at the same index i as
				// the name.
				commonViewHolder
						.setText(R.id.pt_ruler_item_name, rulerNames.get(i))
						.setText(R.id.pt_ruler_item_value, rulerValues.get(i));
			}
		};

		listView.setAdapter(adapter);
	}

	@Override
	protected boolean isStatIgnored() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_ptruler;
	}

	@Override
	public void onPermissionsResult(String[] permission, int requestCode) {

	}

	@Override
	public void onBeanResult(BaseBean bean) {

	}

	@Override
	public void onLoadFailed(Class type) {

	}
}
