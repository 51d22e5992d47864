/*
 * Shows a bottom-anchored dialog of image transform buttons and reports each tap to one callback
 * set through setSelectListener. The rotate and flip rows forward the tapped view while the dialog
 * stays open, so several transforms can be chained. The done and close icons forward their view
 * and then dismiss. The window is styled in onViewCreated, after the layout is inflated and its
 * views are found.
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
import android.widget.LinearLayout;

import in.tab.square_blur_editor.R;

public class TransformFragment extends DialogFragment implements View.OnClickListener {

    private ImageView ivBtnClose, ivBtnDone;
    /**
     * Must be set before any button is tapped, because every handler calls it without a check.
     */
    private ClickListener listener;

    public void setSelectListener(ClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_transform, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        updateViews();

        // A transparent decor, bottom gravity, full width and wrapped height make the layout's own
        // background the visible panel along the bottom edge.
        getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Taps outside the panel leave it open.
        getDialog().setCanceledOnTouchOutside(false);

        setListener();
    }

    private void setListener() {

        // Done and close both pass their own view to the callback, which tells them apart by id,
        // and then dismiss.
        ivBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickListener(view);
                dismiss();
            }
        });

        ivBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickListener(view);
                dismiss();
            }
        });

    }

    private void updateViews() {

    }

    private void initViews(View view) {

        ivBtnClose = view.findViewById(R.id.ivBtnClose);
        ivBtnDone = view.findViewById(R.id.ivBtnDone);

        LinearLayout llBtnRotateL = view.findViewById(R.id.llBtnRotateL);
        llBtnRotateL.setOnClickListener(this);

        LinearLayout llBtnRotateR = view.findViewById(R.id.llBtnRotateR);
        llBtnRotateR.setOnClickListener(this);

        LinearLayout llBtnFlipH = view.findViewById(R.id.llBtnFlipH);
        llBtnFlipH.setOnClickListener(this);

        LinearLayout llBtnFlipV = view.findViewById(R.id.llBtnFlipV);
        llBtnFlipV.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        listener.onClickListener(view);
    }

    /**
     * Receives the tapped view itself, so callers tell rotate, flip, done and close apart by its
     * id.
     */
    public interface ClickListener {
        void onClickListener(View view);
    }

}
