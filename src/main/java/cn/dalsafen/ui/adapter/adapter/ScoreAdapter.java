/*
 * Renders points-history rows and chooses the look from the item's type code. Type 0 is a points
 * deduction for a purchase: it shows the shop name, the shop logo, a gray tag and a minus amount
 * in gray. Types 1, 2 and 3 are points gains (recharge, purchase reward, registration gift): they
 * show the app logo, an outlined theme-coloured tag and a plus amount in the theme colour. The
 * context passed to the constructor supplies the colours and the image loading.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.ScoreBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreAdapter extends BaseQuickAdapter<AdapterItem,BaseViewHolder>{
    /**
     * Kept from the constructor and used for image loading; its application context resolves the
     * colours.
     */
    private Context context;
    public ScoreAdapter(@Nullable List<AdapterItem> data,Context context) {
        super(R.layout.activity_score_item,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        // Items of other types, and beans whose type is not 0 to 3, set nothing, so the holder's
        // views stay as they were.
        if (item instanceof ScoreBean.IntegralAryBeanX.IntegralAryBean){
            ScoreBean.IntegralAryBeanX.IntegralAryBean bean = (ScoreBean.IntegralAryBeanX.IntegralAryBean) item;
            // Putting the literal first keeps a null type from throwing; a null type simply
            // matches no branch.
            if ("0".equals(bean.getIType())){
                // Deduction row: the amount gets a minus prefix, e.g. 50 points shows as -50.
                helper.setText(R.id.score_item_name,bean.getSShopName())
                        .setText(R.id.score_item_time,bean.getIAddTime())
                        .setText(R.id.score_item_type,"购物抵现")
                        .setTextColor(R.id.score_item_type, ContextCompat.getColor(context.getApplicationContext(), R.color.white))
                        .setBackgroundRes(R.id.score_item_type, R.drawable.shape_solid_gray_radius_3)
                        .setText(R.id.score_item_value,"-"+bean.getPayPoints())
                        .setTextColor(R.id.score_item_value,ContextCompat.getColor(context.getApplicationContext(), R.color.grayBlack));

                ImageView imageView = helper.getView(R.id.score_item_img);
                // Only this branch loads a remote image; the gain branches use the bundled logo.
                ImageUtils.loadImage(context,bean.getSLogo(),imageView, R.drawable.holder);
            }else if ("1".equals(bean.getIType())){
                // Recharge rows use a fixed name instead of the shop name.
                helper.setText(R.id.score_item_name,"积分充值")
                        .setText(R.id.score_item_time,bean.getIAddTime())
                        .setText(R.id.score_item_value,"+"+bean.getPayPoints())
                        .setTextColor(R.id.score_item_value,ContextCompat.getColor(context.getApplicationContext(), R.color.theme))
                        .setText(R.id.score_item_type,"积分充值")
                        .setTextColor(R.id.score_item_type, ContextCompat.getColor(context.getApplicationContext(), R.color.theme))
                        .setBackgroundRes(R.id.score_item_type, R.drawable.shape_solid_white_out_red_de2438_radius_3);
                ImageView imageView = helper.getView(R.id.score_item_img);
                imageView.setImageResource(R.drawable.logo);
            }else if ("2".equals(bean.getIType())){
                // Purchase-reward rows still show the shop name, with the gain styling.
                helper.setText(R.id.score_item_name,bean.getSShopName())
                        .setText(R.id.score_item_value,"+"+bean.getPayPoints())
                        .setTextColor(R.id.score_item_value,ContextCompat.getColor(context.getApplicationContext(), R.color.theme))
                        .setText(R.id.score_item_type,"购物送积分")
                        .setTextColor(R.id.score_item_type, ContextCompat.getColor(context.getApplicationContext(), R.color.theme))
                        .setBackgroundRes(R.id.score_item_type, R.drawable.shape_solid_white_out_red_de2438_radius_3)
                        .setText(R.id.score_item_time,bean.getIAddTime());
                ImageView imageView = helper.getView(R.id.score_item_img);
                imageView.setImageResource(R.drawable.logo);
            }else if ("3".equals(bean.getIType())){
                // Registration-gift rows differ from purchase-reward rows only in the tag text.
                helper.setText(R.id.score_item_name,bean.getSShopName())
                        .setText(R.id.score_item_value,"+"+bean.getPayPoints())
                        .setTextColor(R.id.score_item_value,ContextCompat.getColor(context.getApplicationContext(), R.color.theme))
                        .setText(R.id.score_item_type,"注册赠送")
                        .setTextColor(R.id.score_item_type, ContextCompat.getColor(context.getApplicationContext(), R.color.theme))
                        .setBackgroundRes(R.id.score_item_type, R.drawable.shape_solid_white_out_red_de2438_radius_3)
                        .setText(R.id.score_item_time,bean.getIAddTime());
                ImageView imageView = helper.getView(R.id.score_item_img);
                imageView.setImageResource(R.drawable.logo);
            }
        }
    }
}
