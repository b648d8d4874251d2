/*
 * Drives a product option picker in which each row is one spec shown as a flow of option buttons,
 * and the adapter keeps per-option tables of enabled, selected and available states. The
 * constructor filters warehouse stock entries, and in modes 1 and 2 price groups as well, into
 * codes holding one option digit per row. It builds the tables from these codes and preselects the
 * first compatible option in each row. Each click toggles an option, recomputes availability
 * against the stock codes, redraws and reports to the listener: a price range with total stock
 * while any row is unchosen, or the exact price and warehouse stock once every row is chosen.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.ProductDetailBean;
import cn.dalsafen.bean.ProductDetailTogetherBean;
import cn.dalsafen.bean.ProductDetail_DesBean;
import cn.dalsafen.ui.customview.flowLayout.Flowlayout_ProductDetail;
import cn.dalsafen.utils.PriceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ProductSpecAdapter extends CommonListAdapter<ProductDetail_DesBean> implements View.OnClickListener {

    /**
     * Nested JSON arrays walked one level per option digit to reach a price string; used in mode
     * 0.
     */
    private JSONArray desArray;
    private List<ProductDetail_DesBean> specRows;
    /**
     * Per row, the option digits seen in kept warehouse subscripts, repeats included; enabled is
     * built from it.
     */
    private List<List<String>> stockChoices;
    /**
     * Subscript of each kept warehouse without commas, one digit per row, e.g. "0,2,1" becomes
     * "021".
     */
    private List<String> stockCodes;
    /**
     * Same form built from price group zb values; only filled in modes 1 and 2.
     */
    private List<String> priceCodes;
    /**
     * Per row and option: the option's digit appears at that row in a kept stock code and, outside
     * mode 0, also in a kept price code; set once in the constructor.
     */
    private List<List<Boolean>> enabled;
    /**
     * At most one true per row, because the constructor and selectOption each set a single option.
     */
    private List<List<Boolean>> selected;
    /**
     * Whether an option can combine with the choices in the other rows; recomputed by
     * updateAvailability.
     */
    private List<List<Boolean>> available;
    private List<List<String>> priceChoices;
    private List<ProductDetailBean.ProInfoBean.PWarehouse> warehouses;
    private List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> priceGroups;
    private OnSpecSelectedListener listener;
    /**
     * Maps each row to its chosen option index as a string, rebuilt from selected by
     * updateAvailability; unchosen rows are absent, so its size equals the row count only when
     * every row is chosen.
     */
    private Map<Integer, String> selectedIndexes;
    /**
     * 0 prices options from desArray; any other value uses priceGroups.
     */
    private int mode;
    /**
     * Scratch list reused by updateAvailability for the codes that match the other rows' choices.
     */
    private List<String> candidates;
    /**
     * Sum of whNum over kept warehouses, reported while the selection is incomplete.
     */
    private int totalStock;

    /**
     * Scratch list of digits, cleared after each row in updateAvailability.
     */
    private List<String> matches;

    public interface OnSpecSelectedListener {
        void onStockChanged(int num);

        void onPriceChanged(String s);
    }

    /**
     * Order matters here: stockChoices needs one list per row before filterWarehouses adds digits,
     * both filters must run before buildChoiceState reads their choices, and selectedIndexes must
     * exist before updateAvailability fills it.
     */
    public ProductSpecAdapter(Context context, List<ProductDetail_DesBean> items, OnSpecSelectedListener listener, List<ProductDetailBean.ProInfoBean.PWarehouse> warehouses, int mode, List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> groups, JSONArray desArray) {
        super(context, items, R.layout.activity_product_detail_select_des_item);
        this.specRows = items;
        this.mode = mode;
        this.listener = listener;
        this.desArray = desArray;
        stockCodes = new ArrayList<>();
        enabled = new ArrayList<>();
        stockChoices = new ArrayList<>();
        selected = new ArrayList<>();
        available = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            List<String> list = new ArrayList<>();
            stockChoices.add(list);
        }
        filterWarehouses(warehouses, items.size());
        this.warehouses = warehouses;
        filterPriceGroups(groups, items.size(), mode);
        this.priceGroups = groups;
        buildChoiceState();
        selectedIndexes = new HashMap<>();
        // Preselects the first enabled and available option of each row, updating availability
        // after each pick so later rows only get options compatible with earlier ones. With stock
        // codes "01" and "10", row 0 takes option 0, which leaves row 1 only option 1, from code
        // "01".
        for (int i = 0; i < selected.size(); i++) {
            for (int j = 0; j < selected.get(i).size(); j++) {
                if (enabled.get(i).get(j) && available.get(i).get(j)) {
                    selected.get(i).set(j, true);
                    updateAvailability();
                    break;
                }
            }
        }
        notifyDataSetChanged();
        refreshState();

    }


    /**
     * Gives every option a selected flag of false and an available flag of true. enabled tests the
     * digit g+"" against its row's choice lists, so only indexes 0 to 9 can ever be enabled.
     */
    private void buildChoiceState() {

        for (int i = 0; i < specRows.size(); i++) {
            List<Boolean> listEnable = new ArrayList<>();
            List<Boolean> listSelected = new ArrayList<>();
            List<Boolean> listAvailable = new ArrayList<>();
            ProductDetail_DesBean item = specRows.get(i);
            if (mode == 0) {
                for (int g = 0; g < item.getDes().size(); g++) {
                    listEnable.add(stockChoices.get(i).contains(g + ""));
                    listSelected.add(false);
                    listAvailable.add(true);
                }
            } else {
                for (int g = 0; g < item.getDes().size(); g++) {
                    listEnable.add(stockChoices.get(i).contains(g + "") && priceChoices.get(i).contains(g + ""));
                    listSelected.add(false);
                    listAvailable.add(true);
                }
            }
            enabled.add(listEnable);
            selected.add(listSelected);
            available.add(listAvailable);
        }
    }

    /**
     * Removes entries from the passed list itself and keeps only warehouses with stock, a
     * subscript and exactly one digit per row. Each kept subscript feeds stockCodes and
     * stockChoices, then totalStock is summed over the survivors.
     */
    private void filterWarehouses(List<ProductDetailBean.ProInfoBean.PWarehouse> warehouses, int size) {

        for (int i = 0; i < warehouses.size(); i++) {
            String stockNumString = warehouses.get(i).getWhNum();
            if (TextUtils.isEmpty(stockNumString) || "0".equals(stockNumString)) {
                warehouses.remove(i);
                // Steps back after a removal so the element shifted into index i is still checked.
                i--;
            } else {
                String subscript = warehouses.get(i).getWhSubscript();
                if (TextUtils.isEmpty(subscript)) {
                    warehouses.remove(i);
                    i--;
                } else {
                    // With 3 rows the subscript must be 5 characters, such as "0,2,1"; "10,12"
                    // also has 5 but leaves 4 digits once the commas go, so it is dropped.
                    if (subscript.length() == 2 * specRows.size() - 1) {
                        subscript = subscript.replace(",", "");
                        if (TextUtils.isEmpty(subscript) || subscript.length() != size) {
                            warehouses.remove(i);
                            i--;
                        } else {
                            stockCodes.add(subscript);
                            for (int n = 0; n < size; n++) {
                                String digit = subscript.charAt(n) + "";
                                // Row n gains this warehouse's option digit for that row.
                                stockChoices.get(n).add(digit);
                            }
                        }
                    } else {
                        warehouses.remove(i);
                        i--;
                    }
                }
            }

        }
        computeTotalStock(warehouses);
    }

    /**
     * Adds up whNum, e.g. warehouses holding "3" and "5" give 8; empty and "0" counts add nothing.
     */
    private void computeTotalStock(List<ProductDetailBean.ProInfoBean.PWarehouse> warehouses) {
        totalStock = 0;
        for (ProductDetailBean.ProInfoBean.PWarehouse item : warehouses) {
            if (!TextUtils.isEmpty(item.getWhNum()) && !item.getWhNum().equals("0")) {
                totalStock = totalStock + Integer.parseInt(item.getWhNum());
            }
        }
    }

    private void filterPriceGroups(List<ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean> priceGroups, int size, int mode) {

        // In mode 0, priceChoices and priceCodes are not built and stay null.
        if (mode == 1 || mode == 2) {
            priceChoices = new ArrayList<>();
            for (int j = 0; j < specRows.size(); j++) {
                List<String> choices = new ArrayList<>();
                priceChoices.add(choices);
            }
            priceCodes = new ArrayList<>();
            for (int i = 0; i < priceGroups.size(); i++) {
                ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean item = priceGroups.get(i);
                String priceString = item.getZb();
                // Same shape rule as warehouse subscripts: 2 * rows - 1 characters that shrink to
                // one digit per row.
                if (TextUtils.isEmpty(priceString) || priceString.length() != 2 * specRows.size() - 1) {
                    priceGroups.remove(i);
                    i--;
                } else {
                    priceString = priceString.replace(",", "");
                    if (TextUtils.isEmpty(priceString) || priceString.length() != size) {
                        priceGroups.remove(i);
                        i--;
                    } else {
                        // Groups priced "0" are dropped, so they neither enable options nor enter
                        // a price range.
                        if ("0".equals(item.getPrice())) {
                            priceGroups.remove(i);
                            i--;
                        } else {
                            priceCodes.add(priceString);
                            for (int n = 0; n < size; n++) {
                                String digit = priceString.charAt(n) + "";
                                priceChoices.get(n).add(digit);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Paints each option button in one of three states: chosen (white on green), open (black
     * outline), or greyed and unclickable when the option has no kept code or clashes with the
     * other rows' choices. Only clickable buttons get their option index as a tag, which onClick
     * reads.
     */
    @Override
    public void bindView(int position, CommonViewHolder holder, final ProductDetail_DesBean item) {

        holder.setText(R.id.product_des_name, item.getName());
        Flowlayout_ProductDetail flowlayout = holder.getView(R.id.product_des_item_flow);
        flowlayout.setDatas(item.getDes());
        // The row position on the flow layout lets onClick find which row a tapped button belongs
        // to.
        flowlayout.setTag(position);
        List<TextView> list = flowlayout.getAllViews();
        //根据是否有库存重新设置颜色
        for (int i = 0; i < list.size(); i++) {
            TextView tv = list.get(i);
            if (selected.get(position).get(i)) {
                tv.setTag(i);
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv.setBackgroundResource(R.drawable.shape_solid_green_light_radius_3);
                tv.setOnClickListener(this);
                tv.setClickable(true);
            } else {
                if (enabled.get(position).get(i)) {
                    if (available.get(position).get(i)) {
                        tv.setTag(i);
                        tv.setTextColor(ContextCompat.getColor(context, R.color.black));
                        tv.setBackgroundResource(R.drawable.shape_solid_white_out_black_radius_3);
                        tv.setOnClickListener(this);
                        tv.setClickable(true);
                    } else {
                        tv.setBackgroundResource(R.drawable.shape_solid_white_out_cc_corner_3);
                        tv.setTextColor(ContextCompat.getColor(context, R.color.black_cc));
                        tv.setClickable(false);
                    }
                } else {
                    tv.setBackgroundResource(R.drawable.shape_solid_white_out_cc_corner_3);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.black_cc));
                    tv.setClickable(false);
                }
            }
        }
    }

    /**
     * Tapping a chosen option clears its row, and tapping another option picks it instead.
     * Availability is recomputed before the redraw so bindView paints the new state, and
     * refreshState runs last so it sees the rebuilt selectedIndexes.
     */
    @Override
    public void onClick(View v) {
        Flowlayout_ProductDetail layout = (Flowlayout_ProductDetail)
                v.getParent();
        Integer row = (Integer) layout.getTag();
        int column = (int) v.getTag();
        selectOption(row, column, !selected.get(row).get(column));
        updateAvailability();
        notifyDataSetChanged();
        refreshState();
    }

    /**
     * codes holds one digit per row. In mode 0 rows whose check is "0" are removed, going from the
     * end so earlier indexes stay put; "021" with row 1 unchecked becomes "01". Mode 0 walks desArray
     * by the digits: "01" reads desArray[0] as an array, then its string at 1. Lookup errors are
     * swallowed and nothing is reported. Modes 1 and 2 keep every row, as the groups' zb do.
     */
    public void showPriceForCodes(String codes) {
        StringBuilder code = new StringBuilder(codes);
        for (int i = specRows.size() - 1; i >= 0; i--) {
            if (mode == 0 && specRows.get(i).getCheck().equals("0")) {
                code.replace(i, i + 1, "");
            }
        }
        String digits = code.toString();
        if (mode == 0) {
            if (digits.length() == 0) {
                listener.onPriceChanged("推荐价格");
                return;
            }
            JSONArray level = desArray;
            int value = 0;
            for (int i = 0; i < digits.length(); i++) {
                //如果传进来的是空，这里可能会有问题。
                value = Integer.parseInt(digits.charAt(i) + "");
                try {
                    if (i == digits.length() - 1) {
                        listener.onPriceChanged("¥" + PriceUtils.trimPrice(level.getString(value)));
                        return;
                    } else {
                        level = level.getJSONArray(value);
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // Rebuilds the zb form from the back so earlier positions stay put: "021" becomes
            // "02,1", then "0,2,1".
            for (int i = digits.length() - 1; i > 0; i--) {
                code.insert(i, ",");
            }
            String priceCode = code.toString();
            if (priceGroups == null) {
                return;
            }
            for (int i = 0; i < priceGroups.size(); i++) {
                ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean item = priceGroups.get(i);
                // Needs an exact zb match; when no group matches, no price is reported.
                if (item.getZb().equals(priceCode)) {
                    listener.onPriceChanged("¥" + PriceUtils.trimPrice(item.getPrice()));
                    return;
                }
            }
        }
    }

    /**
     * An incomplete choice reports a price range and the total stock. With every row chosen, each
     * pair of a matching stock code and a warehouse with that subscript reports the code's price
     * and that warehouse's whNum, so the listener's last call wins when several match; if no code
     * matches, nothing is reported.
     */
    public void refreshState() {

        if (selectedIndexes.size() != specRows.size()) {
            //价格用范围，库存不用。
            updatePrice();
            listener.onStockChanged(totalStock);
        } else {
            for (int i = 0; i < stockCodes.size(); i++) {
                String stockCode = stockCodes.get(i);
                boolean find = true;
                for (Map.Entry<Integer, String> entry : selectedIndexes.entrySet()) {
                    String digit = stockCode.charAt(entry.getKey()) + "";
                    if (!digit.equals(entry.getValue())) {
                        find = false;
                        break;
                    }
                }
                if (!find) {
                    continue;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (int n = 0; n < stockCode.length(); n++) {
                    stringBuilder.append(stockCode.charAt(n));
                    if (n != stockCode.length() - 1)
                        stringBuilder.append(",");
                }
                String subscript = stringBuilder.toString();
                if (!TextUtils.isEmpty(subscript)) {
                    for (int j = 0; j < warehouses.size(); j++) {
                        if (subscript.equals(warehouses.get(j).getWhSubscript())) {
                            showPriceForCodes(stockCode);
                            listener.onStockChanged(Integer.parseInt(warehouses.get(j).getWhNum()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Rows whose check is "0" are removed from selectedIndexes so their choice does not narrow the
     * range; the map is rebuilt from selected at the next updateAvailability.
     */
    private void updatePrice() {

        for (int j = specRows.size() - 1; j >= 0; j--) {
            if (specRows.get(j).getCheck().equals("0")) {
                selectedIndexes.remove(j);
            }
        }
        if (mode == 0) {
            List<String> resultCodes = new ArrayList<>();
            List<Float> prices = new ArrayList<>();
            // Collects the stock codes that agree with every remaining choice; with no choices,
            // all codes match.
            for (int i = 0; i < stockCodes.size(); i++) {
                String stockCode = stockCodes.get(i);
                boolean find = true;
                for (Map.Entry<Integer, String> entry : selectedIndexes.entrySet()) {
                    String digit = stockCode.charAt(entry.getKey()) + "";
                    if (!digit.equals(entry.getValue())) {
                        find = false;
                        break;
                    }
                }
                if (!find) {
                    continue;
                }
                resultCodes.add(stockCode);
            }
            // Each matching code is walked through desArray using all its digits, and the leaf
            // string is parsed as a price.
            for (int k = 0; k < resultCodes.size(); k++) {
                String code = resultCodes.get(k);
                JSONArray level = desArray;
                int value = 0;
                for (int i = 0; i < code.length(); i++) {
                    //如果传进来的是空，这里可能会有问题。
                    value = Integer.parseInt(code.charAt(i) + "");
                    try {
                        if (i == code.length() - 1) {
                            prices.add(Float.parseFloat(level.getString(value)));
                            break;
                        } else {
                            level = level.getJSONArray(value);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Sorted ascending so the first and last entries give the range, e.g. 12, 8 and 15
            // show as ¥8 and ¥15 joined by ~; with no price, mode 0 shows a fixed text.
            sortFloats(prices);
            if (prices.size() == 1) {
                listener.onPriceChanged("¥" + PriceUtils.trimPrice(prices.get(0) + ""));
            } else if (prices.size() > 1) {
                listener.onPriceChanged("¥" + PriceUtils.trimPrice(prices.get(0) + "") +
                        "~" + "¥" + PriceUtils.trimPrice(prices.get(prices.size() - 1) + ""));
            } else {
                listener.onPriceChanged("推荐价格");
            }
        } else {
            List<String> resultCodes = new ArrayList<>();
            List<Float> prices = new ArrayList<>();
            // Same filter over priceCodes; an empty selectedIndexes keeps every code.
            for (int i = 0; i < priceCodes.size(); i++) {
                String priceCode = priceCodes.get(i);
                boolean find = true;
                for (Map.Entry<Integer, String> entry : selectedIndexes.entrySet()) {
                    String digit = priceCode.charAt(entry.getKey()) + "";
                    if (!digit.equals(entry.getValue())) {
                        find = false;
                        break;
                    }
                }
                if (!find) {
                    continue;
                }
                resultCodes.add(priceCode);
            }
            // Each matching price code (one digit per row) is compared with each group's zb with the
            // commas removed.
            for (int k = 0; k < priceGroups.size(); k++) {
                ProductDetailTogetherBean.PtDetBean.FPriceBean.GppPriceBean item = priceGroups.get(k);
                if (resultCodes.contains(item.getZb().replace(",", ""))) {
                    prices.add(Float.parseFloat(item.getPrice()));
                }
            }
            sortFloats(prices);
            if (prices.size() == 1) {
                listener.onPriceChanged("¥" + PriceUtils.trimPrice(prices.get(0) + ""));
            } else if (prices.size() > 1) {
                listener.onPriceChanged("¥" + PriceUtils.trimPrice(prices.get(0) + "") +
                        "~" + "¥" + PriceUtils.trimPrice(prices.get(prices.size() - 1) + ""));
            } else {
                listener.onPriceChanged("价格异常");
            }
        }
    }

    /**
     * In-place ascending exchange sort in which each pass leaves the smallest remaining value at
     * position n.
     */
    private void sortFloats(List<Float> prices) {
        for (int n = 0; n < prices.size() - 1; n++) {
            for (int m = n + 1; m < prices.size(); m++) {
                if (prices.get(n) > prices.get(m)) {
                    Float f = prices.get(n);
                    prices.set(n, prices.get(m));
                    prices.set(m, f);
                }
            }
        }
    }

    // 一行内只选中 column 这一项，并把它的选中状态设为 isSelected
    private void selectOption(int row, int column, boolean isSelected) {
        for (int i = 0; i < selected.get(row).size(); i++) {
            selected.get(row).set(i, i == column);
        }
        // Applied after the loop so isSelected false leaves the whole row empty, e.g. row [F,T,F]
        // with column 1 and false becomes [F,F,F].
        selected.get(row).set(column, isSelected);
    }

    //根据选中的按钮设置所有按钮的可选或者不可选状态
    private void updateAvailability() {

        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).contains(true)) {
                // indexOf takes the first true, which is the row's only choice.
                int index = selected.get(i).indexOf(true);
                selectedIndexes.put(i, index + "");
            } else {
                selectedIndexes.remove(i);
            }
        }
        // With nothing chosen every option is open again; enabled still greys out options that
        // have no code.
        if (selectedIndexes.entrySet().size() == 0) {
            for (int k = 0; k < available.size(); k++) {
                for (int j = 0; j < available.get(k).size(); j++) {
                    available.get(k).set(j, true);
                }
            }
            return;
        }
        if (candidates == null) {
            candidates = new ArrayList<>();
        }
        // Both branches below keep the stock codes that agree with the choices in every row other
        // than k: when k is chosen it is left out of the test, and when it is not, it never
        // appears in changedColumns.
        List<Integer> changedColumns = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : selectedIndexes.entrySet()) {
            changedColumns.add(entry.getKey());
        }
        for (int k = 0; k < specRows.size(); k++) {
            candidates.clear();
            // 点按钮：不在changedColumns里外循环，inChangedColumns里内循环
            if (changedColumns.contains(k)) {
                List<Integer> inChangedColumns = new ArrayList<>();
                inChangedColumns.addAll(changedColumns);
                inChangedColumns.remove((Integer) k);
                for (int i = 0; i < stockCodes.size(); i++) {
                    String code = stockCodes.get(i);
                    boolean find = true;
                    for (int j = 0; j < inChangedColumns.size(); j++) {
                        String digit = code.charAt(inChangedColumns.get(j)) + "";
                        if (!digit.equals(selectedIndexes.get(inChangedColumns.get(j)))) {
                            find = false;
                            break;
                        }
                    }
                    if (find) {
                        candidates.add(code);
                    }
                }
            } else {
                for (int i = 0; i < stockCodes.size(); i++) {
                    String code = stockCodes.get(i);
                    boolean find = true;
                    for (int j = 0; j < changedColumns.size(); j++) {
                        String digit = code.charAt(changedColumns.get(j)) + "";
                        if (!digit.equals(selectedIndexes.get(changedColumns.get(j)))) {
                            find = false;
                            break;
                        }
                    }
                    if (find) {
                        candidates.add(code);
                    }
                }
            }
            //初始化并填充matches
            if (matches == null) {
                matches = new ArrayList<>();
            }
            for (int i = 0; i < candidates.size(); i++) {
                String candidate = candidates.get(i);
                matches.add(candidate.charAt(k) + "");
            }
            // Option j of row k is available when some candidate has digit j at position k. With
            // codes "01", "11" and "10" and row 0 set to 1, row 1 gets candidates "11" and "10",
            // so options 0 and 1 stay open.
            for (int j = 0; j < available.get(k).size(); j++) {
                String digit = j + "";
                available.get(k).set(j, matches.contains(digit));
            }
            matches.clear();
        }
    }

    /**
     * Joins the chosen option labels in row order with commas; unchosen rows are skipped, and no
     * choice at all gives an empty string.
     */
    public String getSelectedDesText() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selected.size(); i++) {
            ProductDetail_DesBean item = specRows.get(i);
            for (int j = 0; j < selected.get(i).size(); j++) {
                if (selected.get(i).get(j)) {
                    buffer.append(item.getDes().get(j) + ",");
                }
            }
        }
        String text = buffer.toString();
        if (!TextUtils.isEmpty(text)) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    /**
     * Same join using option indexes, e.g. "0,2,1"; an unchosen row leaves no placeholder, so
     * later positions shift.
     */
    public String getSelectedIndexText() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selected.size(); i++) {
            for (int j = 0; j < selected.get(i).size(); j++) {
                if (selected.get(i).get(j)) {
                    buffer.append(j + ",");
                }
            }
        }
        String text = buffer.toString();
        if (!TextUtils.isEmpty(text)) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    /**
     * True only when each row has a chosen option; a product with no rows counts as all selected.
     */
    public boolean isAllSelected() {
        boolean all = true;
        for (int i = 0; i < selected.size(); i++) {
            if (!selected.get(i).contains(true)) {
                all = false;
                break;
            }
        }
        return all;

    }

}
