/*
 * Runs the text colour panel for the preview text that AddText holds in a static field: a row of
 * base swatches, a row of shades for the chosen swatch, an apply button that gives each character
 * a random palette colour, and an alpha slider. onCreateView builds the adapters, colour arrays
 * and layout manager that onSwatchClick and onColorChanged use, so those callbacks depend on it
 * having run. Each recolouring rebuilds the text as one-character spans from its plain string and
 * clears the paint's shader, so a gradient cannot hide the span colours.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.anniversary.AnimIds;
import app.anniversary.ArrayIds;
import app.anniversary.ColorIds;
import app.anniversary.ColorSwatchAdapter;
import app.anniversary.FrameColorAdapter;
import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.OnColorChangeListener;
import app.anniversary.OnSwatchClickListener;

import best.live_wallpapers.name_on_anniversary_cake.AddText;

import java.util.Random;

public class ColorTextFragment extends Fragment implements OnSwatchClickListener, OnColorChangeListener {

    /**
     * Colour resource ids rather than colour values; colorizeTextRandomly resolves them with
     * ContextCompat.getColor. colorA appears twice, so it is drawn twice as often as any other
     * entry.
     */
    private int[] colorPalette = new int[]{ColorIds.colorE, ColorIds.colorF, ColorIds.colorA, ColorIds.colorH,
            ColorIds.colorB, ColorIds.colorG, ColorIds.colorI, ColorIds.colorJ, ColorIds.colorK, ColorIds.colorO,
            ColorIds.colorL, ColorIds.colorM, ColorIds.colorN, ColorIds.colorP, ColorIds.colorQ, ColorIds.colorA,
            ColorIds.colorAd, ColorIds.colorY, ColorIds.colorAc, ColorIds.colorR, ColorIds.colorS, ColorIds.colorT,
            ColorIds.colorU, ColorIds.colorV, ColorIds.colorW, ColorIds.colorX, ColorIds.colorZ, ColorIds.colorAa,
            ColorIds.colorAb};

    private ColorSwatchAdapter defaultColorAdapter;   // 默认适配器
    private FrameColorAdapter colorSetAdapter;        // 框架颜色适配器

    /**
     * Resolved colour ints from the textColors array, indexed by the swatch position passed to
     * onSwatchClick.
     */
    private  int[] defaultColors;                     // 默认颜色合集
    /**
     * Shades of the most recently clicked swatch, starting as the first shade set; onColorChanged
     * indexes it by shade position.
     */
    private int[] colorSetColors;                     // 颜色集颜色
    /**
     * One shade-array id per swatch position, 19 in all, so onSwatchClick accepts positions 0 to
     * 18 only.
     */
    private int[] colorSetIds;                        // 颜色设置 ids

    private ImageView applyButton;                    // 应用按钮图像视图
    private RecyclerView colorSetRecycler;            // color-set 回收 view

    private Animation clickAnimation;                 // 点击效果
    private Context context;                          // 上下文
    private AddText addText;                          // 添加文本
    /**
     * Kept as a field so onSwatchClick can scroll the shade row back to its start.
     */
    private LinearLayoutManager colorSetLayoutManager;// ColorSetLayout 经理

    /**
     * The context passed in here is the one that resolves the palette ids in colorizeTextRandomly.
     */
    public ColorTextFragment(Context context) {
        colorSetIds = new int[]{ArrayIds.textColorShades1, ArrayIds.textColorShades2, ArrayIds.textColorShades3, ArrayIds.textColorShades4, ArrayIds.textColorShades5, ArrayIds.textColorShades6, ArrayIds.textColorShades7,
                ArrayIds.textColorShades8, ArrayIds.textColorShades9, ArrayIds.textColorShades10, ArrayIds.textColorShades11, ArrayIds.textColorShades12, ArrayIds.textColorShades13,
                ArrayIds.textColorShades14, ArrayIds.textColorShades15, ArrayIds.textColorShades16, ArrayIds.textColorShades17, ArrayIds.textColorShades18, ArrayIds.textColorShades19};
        this.context = context;
    }

    /**
     * 随机为不同的文字颜色
     */
    private void colorizeTextRandomly() {
        // Clearing the shader first lets the per-character span colours show.
        AddText.previewText.getPaint().setShader(null);
        AddText.previewText.setText(AddText.previewText.getText());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Taking the plain string drops any earlier spans, so each character gets a fresh colour.
        String txt = AddText.previewText.getText().toString();
        Random random = new Random();

        // 对于文本长度,修改 textview 文本
        for (int i = 0; i < txt.length(); i++) {
            // k lies from 0 to colorPalette.length - 1; with 29 entries that is 0 to 28.
            int k = random.nextInt(colorPalette.length);
            try {
                // Each UTF-16 char is wrapped and coloured on its own, so the text becomes one
                // span per char.
                SpannableString spannableString = new SpannableString(Character.toString(txt.charAt(i)));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorPalette[k])),
                        0, 1, 0);
                spannableStringBuilder.append(spannableString);
            } catch (Exception e) {
                // Any failure, such as a colour id that cannot be resolved, is rethrown unchecked
                // and stops the recolouring.
                throw new RuntimeException(e);
            }
        }
        AddText.previewText.setText(spannableStringBuilder, null);
        AddText.previewText.invalidate();
    }

    @Override
    public void onSwatchClick(View view, int pos) {
        // Swatch item views must be LinearLayouts, or this cast throws.
        LinearLayout linearLayout = (LinearLayout)view;
        linearLayout.startAnimation(clickAnimation);
        linearLayout.setBackgroundColor(Color.CYAN);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String txt = AddText.previewText.getText().toString();

        // 执行循环
        for(int i=0;i<txt.length(); i++){
            try{
                SpannableString str1= new SpannableString(String.valueOf(txt.charAt(i)));
                // Every character gets the same colour; with pos 3 each span uses
                // defaultColors[3].
                str1.setSpan(new ForegroundColorSpan(
                        defaultColors[pos]),0,1,0);
                spannableStringBuilder.append(str1);
            } catch (ArrayIndexOutOfBoundsException e) {
                // An out-of-range pos fails for every character, so the builder stays empty and
                // the preview text is cleared.
                System.out.println("error");
            }
        }
        AddText.previewText.setText(spannableStringBuilder,null);
        AddText.previewText.getPaint().setShader(null);
        AddText.previewText.invalidate();
        // Rebinds the swatch row after the clicked item's background was changed.
        defaultColorAdapter.notifyDataSetChanged();
        // Loads the shade set for this swatch; a pos of 19 or more throws here, because this call
        // is not caught.
        colorSetColors = getResources().getIntArray(colorSetIds[pos]);
        colorSetAdapter.setColors(colorSetColors);
        colorSetAdapter.notifyDataSetChanged();
        // SNAP_TO_START aligns the target item with the row's start, so the row scrolls back to
        // the first shade of the new set.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(addText) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

        };
        smoothScroller.setTargetPosition(0);
        colorSetLayoutManager.startSmoothScroll(smoothScroller);
    }


    @Override
    public void onColorChanged(View view, int pos) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String str = AddText.previewText.getText().toString();

        // 执行循环
        for(int i = 0; i < str.length(); i++) {
            try {
                SpannableString str1 = new SpannableString(String.valueOf(str.charAt(i)));
                str1.setSpan(new ForegroundColorSpan(colorSetColors[pos]), 0, 1, 0);
                spannableStringBuilder.append(str1);
            } catch (Exception e) {
                // Any exception is only printed, so a bad pos leaves the builder empty and clears
                // the preview text.
                System.out.println("error");
            }
        }
        AddText.previewText.setText(spannableStringBuilder, null);
        AddText.previewText.getPaint().setShader(null);  // 可以调用此代码来避免渐变
        AddText.previewText.invalidate();
        colorSetAdapter.notifyDataSetChanged();
        // Redraws the shade row after its adapter was told its data changed.
        colorSetRecycler.invalidate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // If the host activity is not an AddText, the stack trace is printed and addText stays
            // null, while onCreateView and onSwatchClick still use it as a context.
            addText = (AddText) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    // 创建视图

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_text_color, container, false);

        applyButton = view.findViewById(IdRes.imageView_apply);
        RecyclerView defaultColorRecycler = view.findViewById(IdRes.text_color_set_recycler_view);
        colorSetRecycler = view.findViewById(IdRes.color_set_recycler_view);

        // Both rows scroll horizontally; only the shade row's manager is kept, for the scroll in
        // onSwatchClick.
        defaultColorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorSetLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        colorSetRecycler.setLayoutManager(colorSetLayoutManager);
        // Uses addText as the context, so onAttach must have set it first.
        clickAnimation = AnimationUtils.loadAnimation(addText, AnimIds.swatchClick);

        // 构造数据
        defaultColors = getResources().getIntArray(ArrayIds.textColors);
        // The shade row starts with the first set, matching swatch position 0.
        colorSetColors = getResources().getIntArray(colorSetIds[0]);
        // The fragment is handed to both adapters and implements both the swatch-click and
        // colour-change listener interfaces.
        defaultColorAdapter = new ColorSwatchAdapter(this, defaultColors);
        colorSetAdapter = new FrameColorAdapter(this, colorSetColors);
        defaultColorRecycler.setAdapter(defaultColorAdapter);
        colorSetRecycler.setAdapter(colorSetAdapter);

        // 绑定应用按钮事件
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation is loaded again on every click.
                applyButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), AnimIds.applyClick));
                colorizeTextRandomly();
            }
        });

        SeekBar alphaSeekBar = view.findViewById(IdRes.alpha_seek_bar);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha is progress divided by max: progress 50 with max 100 gives 0.5. The float
                // cast stops integer division, which would yield 0 for every value below max.
                AddText.previewText.setAlpha((float) progress / seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return view;
    }

}
