/*
 * Base DialogFragment that inflates the layout id reported by the subclass and hands the view to
 * convertView for binding. Each onStart sizes, positions and dims the window from its fields. The
 * fields are written in onSaveInstanceState and read back in onCreate, which also captures the
 * layout id before onCreateView inflates it.
 */
package cn.dalsafen.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.dalsafen.R;
import cn.dalsafen.utils.DisplayUtil;

public abstract class BaseAppDialog extends DialogFragment {
    /**
     * Side margin in dp, used only while width is 0.
     */
    private int margin;
    /**
     * Width and height are in dp; 0 means screen width minus both margins, or wrap content for
     * height.
     */
    private int width;
    private int height;
    private float dimAmount=0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    private boolean noMargin;
    /**
     * 0 means no window animation, unless showBottom supplies a default.
     */
    @StyleRes
    private int animStyle;
    private int layoutId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.AppDialog);
        // Read before restoring, so a saved layout id below takes precedence over what the
        // subclass reports after recreation.
        layoutId = getLayoutId();
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
            dimAmount = savedInstanceState.getFloat("dim_amount");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
            layoutId = savedInstanceState.getInt("layout_id");
            noMargin = savedInstanceState.getBoolean("noMargin");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // Binding runs on the freshly inflated view before it is returned to the framework.
        convertView(ViewHolder.create(view), this);
        return view;
    }

    public abstract int getLayoutId();

    protected abstract void convertView(ViewHolder holder, BaseAppDialog dialog);

    @Override
    public void onStart() {
        super.onStart();
        applyWindowAttributes();
    }

    private void applyWindowAttributes() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
                if (animStyle == 0) {
                    // The default is stored in the field, so it is also written to the saved
                    // state.
                    animStyle = R.style.DefaultAnimation;
                }
            }

            if (width == 0) {
                // Example: a 1080 px screen with a 16 dp margin at density 3 gives 48 px per side,
                // so the window is 984 px wide.
                params.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), margin) * 2;
            }else {
                params.width = DisplayUtil.dip2px(getContext(), width);
            }

            if (height == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = DisplayUtil.dip2px(getContext(), height);
            }
            window.setWindowAnimations(animStyle);
            window.setAttributes(params);
            if (noMargin) {
                // Fully transparent colour, which replaces the window's own background drawable.
                window.setBackgroundDrawable(new ColorDrawable(0x0000));
            }
        }
        // Applied on every onStart, so a setOutCancel call before showing takes effect.
        setCancelable(outCancel);
    }

    /**
     * 设置背景昏暗度
     */
    public BaseAppDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseAppDialog setNoMargin(boolean noMargin) {
        this.noMargin = noMargin;
        return this;
    }

    /**
     * 设置是否可以取消
     */
    public BaseAppDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseAppDialog showDialog(FragmentManager fragmentManager) {
        // The tag comes from the current time in milliseconds, so each show uses a new tag.
        super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onCreate, or restored values fall back to the Bundle
        // defaults.
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
        outState.putBoolean("noMargin", noMargin);
    }
}
