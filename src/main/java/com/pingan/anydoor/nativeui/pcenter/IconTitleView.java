/*
 * Builds a vertical two-row widget: a fixed-size image centred horizontally with a bottom margin,
 * and below it a single-line white title. The constructor creates both rows once from dimension
 * resources. Later, setName replaces only the title text, after first shrinking it to a maximum
 * width through PCenterManager.fitText.
 */
package com.pingan.anydoor.nativeui.pcenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.DimenUtils;
import com.pingan.anydoor.module.pcenter.PCenterManager;

/**
 * 图标标题展示View
 */
public final class IconTitleView extends LinearLayout
{
    /** 标题展示 */
    private TextView titleView;

    /**
     * 重载构造函数
     * 
     * @param context
     *            : 上下文
     */
    public IconTitleView(Context context, Drawable drawable, String title)
    {
        super(context);

        // 设置相关配置
        setupViews(drawable, title);
    }

    /**
     * 设置相关配置
     */
    private void setupViews(Drawable drawable, String title)
    {
        // 初始化变量
        int imageBottomMargin = 0;
        // The three sizes start at zero but are all overwritten from DimenUtils before use.
        // txtSize is later applied with COMPLEX_UNIT_PX, so the dimension value counts as final
        // pixels with no further scaling.
        int txtSize = 0;
        int imgW = 0;
        int imgH = 0;

        // 设置基本属性
        setOrientation(LinearLayout.VERTICAL);

        // 获取资源文件
        DimenUtils res = DimenUtils.getInstance();

        // 获取Margin
        imageBottomMargin = res.getDimensionPixel(R.dimen.rym_image_bottommargin);

        // 获取资源文件
        txtSize = res.getDimensionPixel(R.dimen.rym_pcenter_title); // 标题大小

        // 获取图片宽高
        imgW = res.getDimensionPixel(R.dimen.rym_icon_imagewidth);
        imgH = res.getDimensionPixel(R.dimen.rym_icon_imageheight);

        // 实例化布局参数对象1
        LayoutParams param1 = new LayoutParams(imgW, imgH);
        // 设置距离底端的底边距
        param1.bottomMargin = imageBottomMargin;
        // 设置居中
        param1.gravity = Gravity.CENTER_HORIZONTAL;
        // 实例化图片
        ImageView icon = new ImageView(getContext());
        // 图片显示
        icon.setImageDrawable(drawable);
        
        // 添加到父布局中
        addView(icon, param1);

        // 实例化布局参数2
        LayoutParams param2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 设置居中
        param2.gravity = Gravity.CENTER_HORIZONTAL;

        // 实例化标题展示
        titleView = new TextView(getContext());

        // 设置文本
        titleView.setText(title);

        // 设置字体颜色
        titleView.setTextColor(0xffffffff);

        // 设置文字单行
        titleView.setSingleLine(true);

        // 设置文字大小
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);

        // 添加view
        addView(titleView, param2);
    }

    /**
     * 设置标题数据
     */
    public final void setName(String name)
    {
        PCenterManager.getInstance();
        // 按最大宽度处理标题文字
        String newName = PCenterManager.fitText(false, name, titleView,
                DimenUtils.getInstance().getDimensionPixel(R.dimen.rym_pcenter_title_max));
        
        // fitText gets the title view and the maximum width in pixels, and its result replaces the
        // text set in the constructor; titleView is always set by then, because the constructor
        // creates it.
        titleView.setText(newName);
    }
}
