/*
 * Bottom dialog for choosing a background either from a fixed colour palette or from the files
 * listed under the "background" assets folder. A radio group switches between them, showing one
 * list and hiding the other. Both RecyclerView adapters call back into onClick with a bitmap, a
 * colour-or-image flag and an index. Each pick is forwarded at once through OnImageSelected and
 * remembered. Done reports the last pick through OnApplyChanged, close reports a cancel, and both
 * dismiss the dialog. Only the list that was last picked from keeps the real selection; the other
 * list's highlight is reset to index 0.
 */
package in.tab.square_blur_editor.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import in.tab.square_blur_editor.R;
import in.tab.square_blur_editor.adapter.BgColorAdapter;
import in.tab.square_blur_editor.adapter.BgImageAdapter;
import in.tab.square_blur_editor.handler.OnClickListener;

import java.io.IOException;

public class BackgroundFragment extends DialogFragment implements OnClickListener {

    private ImageView ivBtnClose;
    private ImageView ivBtnDone;

    private RecyclerView rvBackground;
    private RecyclerView rvBgColor;

    private LinearLayout llBgColor;

    private RadioButton rbColor;
    private RadioButton rbImage;

    /**
     * Stays null until an adapter delivers a non-null bitmap, so pressing done without a pick
     * passes null together with the starting isColor and position.
     */
    private Bitmap selectedBitmap = null;
    private int selectedColor = 0;

    private String[] images = null;
    private int[] backgroundColors;

    private Activity activity;

    private BgImageAdapter bgImageAdapter;
    private BgColorAdapter bgColorAdapter;

    private boolean isColor;

    private OnImageSelectedListener listener;

    public interface OnImageSelectedListener {
        void OnApplyChanged(boolean isApply, Bitmap bitmap, boolean isColor, int selectedPosition);

        void OnImageSelected(Bitmap bitmap, int selectedPosition);
    }

    private RadioGroup rgBackground;

    private int selectedPosition;
    private int selectedColorPosition = 0;
    private int selectedImagePosition = 0;

    public BackgroundFragment() {
    }

    /**
     * When isColor is true, selectedPosition indexes the color list; otherwise it indexes
     * the image list.
     */
    public static BackgroundFragment newInstance(boolean isColor, int selectedPosition) {

        Bundle args = new Bundle();

        args.putBoolean("isColor", isColor);
        args.putInt("selectedPosition", selectedPosition);

        BackgroundFragment fragment = new BackgroundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSelectListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        isColor = getArguments().getBoolean("isColor");
        selectedPosition = getArguments().getInt("selectedPosition");

        activity = getActivity();

        // The palette order defines the colour indices, for example 0 white, 3 blue, 6 black and 8
        // grey. A position passed to newInstance with isColor true indexes this array.
        backgroundColors = new int[]{
                getResources().getColor(R.color.md_white_1000),
                getResources().getColor(R.color.md_red_500),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_blue_500),
                getResources().getColor(R.color.md_yellow_700),
                getResources().getColor(R.color.md_pink_500),
                getResources().getColor(R.color.md_black_1000),
                getResources().getColor(R.color.md_orange_500),
                getResources().getColor(R.color.md_grey_500),
        };

        // Only the list named by isColor receives the incoming position; the other list starts at
        // 0. Example: newInstance(true, 3) preselects blue in the colour list and the first image,
        // while newInstance(false, 3) preselects the fourth image and white.
        if (isColor) {
            selectedColorPosition = selectedPosition;
            selectedImagePosition = 0;
        } else {
            selectedColorPosition = 0;
            selectedImagePosition = selectedPosition;
        }

        return inflater.inflate(R.layout.frag_background, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        updateViews();

        loadBackgroundColor();

        // This must run before the image adapter is built below, because the adapter receives the
        // images array as it stands at that moment. If listing the assets fails, the array stays
        // null.
        loadBgImage();

        getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().setCanceledOnTouchOutside(false);

        bgImageAdapter = new BgImageAdapter(activity, images, this, selectedImagePosition);
        rvBackground.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The scroll is requested before setAdapter, so the preselected item is in view when the
        // list is first laid out.
        rvBackground.getLayoutManager().scrollToPosition(selectedImagePosition);
        rvBackground.setAdapter(bgImageAdapter);

        bgColorAdapter = new BgColorAdapter(activity, backgroundColors, this, selectedColorPosition);
        rvBgColor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvBgColor.getLayoutManager().scrollToPosition(selectedColorPosition);
        rvBgColor.setAdapter(bgColorAdapter);


        setListener();
    }

    private void loadBgImage() {
        try {
            images = activity.getAssets().list("background");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadBackgroundColor() {
    }

    private void setListener() {

        // The checked button's text turns black and the other's white. The colour row (llBgColor)
        // and the image list are shown one at a time.
        rgBackground.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rbColor) {
                    rbColor.setTextColor(getResources().getColor(R.color.md_black_1000));
                    rbImage.setTextColor(getResources().getColor(R.color.md_white_1000));
                    llBgColor.setVisibility(View.VISIBLE);
                    rvBackground.setVisibility(View.GONE);
                } else {
                    rbColor.setTextColor(getResources().getColor(R.color.md_white_1000));
                    rbImage.setTextColor(getResources().getColor(R.color.md_black_1000));
                    llBgColor.setVisibility(View.GONE);
                    rvBackground.setVisibility(View.VISIBLE);
                }

            }
        });

        ivBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isColor and selectedPosition hold the last pick, or the starting arguments if
                // nothing was picked.
                listener.OnApplyChanged(true, selectedBitmap, isColor, selectedPosition);
                dismiss();
            }
        });
        ivBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null bitmap and position -1 are what the close button reports.
                listener.OnApplyChanged(false, null, isColor, -1);
                dismiss();
            }
        });
    }

    private void updateViews() {

    }

    private void initView(View view) {
        ivBtnClose = view.findViewById(R.id.ivBtnClose);
        ivBtnDone = view.findViewById(R.id.ivBtnDone);
        rvBackground = view.findViewById(R.id.rvBackground);
        rvBgColor = view.findViewById(R.id.rvBgColor);
        llBgColor = view.findViewById(R.id.llBgColor);
        rbColor = view.findViewById(R.id.rbColor);
        rbImage = view.findViewById(R.id.rbImage);
        rgBackground = view.findViewById(R.id.rgBackground);
    }

    @Override
    public void onClick(Bitmap bitmap, boolean isColor, int selectedPosition) {
        if (bitmap != null) {
            listener.OnImageSelected(bitmap, selectedPosition);
            this.selectedBitmap = bitmap;
            this.isColor = isColor;
            this.selectedPosition = selectedPosition;

            // The clicked list gets the highlight at the picked index, and the other adapter's
            // selectedIndex goes back to 0. Both adapters are then refreshed so each redraws its
            // highlight.
            if (isColor) {
                bgColorAdapter.selectedIndex = selectedPosition;
                bgImageAdapter.selectedIndex = 0;
            } else {
                bgImageAdapter.selectedIndex = selectedPosition;
                bgColorAdapter.selectedIndex = 0;
            }

            bgColorAdapter.notifyDataSetChanged();
            bgImageAdapter.notifyDataSetChanged();
        }

    }
}
