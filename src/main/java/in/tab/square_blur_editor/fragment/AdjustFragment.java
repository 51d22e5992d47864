/*
 * Shows a bottom-anchored dialog with three seek bars for brightness, contrast and saturation, set
 * to the starting values passed to newInstance. Every progress callback is forwarded to the
 * listener along with the seek bar's view id, so one listener method serves all three bars. Done
 * and close both dismiss the dialog, reporting true or false through onApplyAdjust.
 * setSelectListener has to be called before any seek bar or button fires, because the handlers
 * call the listener with no null check.
 */
package in.tab.square_blur_editor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.warkiz.widget.IndicatorSeekBar;

import in.tab.square_blur_editor.R;

public class AdjustFragment extends DialogFragment implements IndicatorSeekBar.OnSeekBarChangeListener {

    private ImageView ivBtnClose;
    private ImageView ivBtnDone;

    private OnProgressListener listener;

    private int brightnessDefault;
    private int contrastDefault;
    private int saturationDefault;

    public AdjustFragment() {
    }

    /**
     * The three starting values go into the arguments bundle so they survive fragment recreation.
     * onCreateView reads them back under the same keys.
     */
    public static AdjustFragment newInstance(int selectedBrightness, int selectedContrast, int selectedSaturation) {

        Bundle args = new Bundle();

        args.putInt("brightness", selectedBrightness);
        args.putInt("contrast", selectedContrast);
        args.putInt("saturation", selectedSaturation);

        AdjustFragment fragment = new AdjustFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * onProgressChanged carries the seek bar's view id, the new progress and whether the user
     * moved it. onApplyAdjust receives true from the done button and false from the close button.
     */
    public interface OnProgressListener {
        void onProgressChanged(int id, int progress, boolean fromUser);

        void onApplyAdjust(boolean isApply);
    }

    public void setSelectListener(OnProgressListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A missing key yields 0 for all three values, because Bundle.getInt also falls back to 0
        // when no default is given, as for saturation.
        brightnessDefault = getArguments().getInt("brightness", 0);
        contrastDefault = getArguments().getInt("contrast", 0);
        saturationDefault = getArguments().getInt("saturation");

        return inflater.inflate(R.layout.frag_adjust, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        updateViews();

        // The window is given a transparent decor and pinned to the bottom at full width and
        // content height, with the style's animation. Outside taps do not cancel it, so the done
        // and close buttons decide what the listener hears.
        getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().setCanceledOnTouchOutside(false);

        setListener();
    }

    private void setListener() {
        ivBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onApplyAdjust(true);
                dismiss();
            }
        });
        ivBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onApplyAdjust(false);
                dismiss();
            }
        });
    }

    private void updateViews() {

    }

    private void initViews(View view) {
        ivBtnClose = view.findViewById(R.id.ivBtnClose);
        ivBtnDone = view.findViewById(R.id.ivBtnDone);
        // Each seek bar is kept only as a local variable. Later changes arrive through the shared
        // callback, which tells the bars apart by their ids.
        IndicatorSeekBar isbBrightness = view.findViewById(R.id.isbBrightness);
        isbBrightness.setOnSeekChangeListener(this);
        isbBrightness.setProgress(brightnessDefault);
        IndicatorSeekBar isbContrast = view.findViewById(R.id.isbContrast);
        isbContrast.setOnSeekChangeListener(this);
        isbContrast.setProgress(contrastDefault);
        IndicatorSeekBar isbSaturation = view.findViewById(R.id.isbSaturation);
        isbSaturation.setOnSeekChangeListener(this);
        isbSaturation.setProgress(saturationDefault);
    }

    @Override
    public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
        // getId() is the layout id (isbBrightness, isbContrast or isbSaturation), so the receiver
        // has to compare against those R.id values to pick the adjustment.
        listener.onProgressChanged(seekBar.getId(), progress, fromUserTouch);
    }

    /**
     * Section and touch-tracking events are not needed here; only progress changes are passed on.
     */
    @Override
    public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }
}
