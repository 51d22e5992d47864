/*
 * Bottom dialog for entering, editing or removing a caption, prefilled with the caption passed to
 * newInstance. Done hands the typed text to onCaptionAdded only when the field is non-empty.
 * Delete hands null, and close dismisses without calling the listener at all. The listener has to
 * be set before done or delete is pressed.
 */
package in.tab.square_blur_editor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import in.tab.square_blur_editor.R;

public class CaptionFragment extends DialogFragment {

    private ImageView ivBtnClose;
    private ImageView ivBtnDone;
    private ImageView ivBtnDelete;

    private EditText etCaption;

    private String caption;

    private CaptionAddListener listener;

    public CaptionFragment() {
    }

    /**
     * A null caption is accepted; it leads to an empty field and a hidden delete button.
     */
    public static CaptionFragment newInstance(String caption) {

        Bundle args = new Bundle();

        args.putString("caption", caption);

        CaptionFragment fragment = new CaptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface CaptionAddListener {
        void onCaptionAdded(String caption);
    }

    public void setSelectListener(CaptionAddListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // getString returns null if the key is missing, and TextUtils.isEmpty below treats that
        // the same as having no caption.
        caption = getArguments().getString("caption");

        return inflater.inflate(R.layout.frag_caption, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        updateViews();

        // The delete button is shown only when an existing caption was passed in, since only then
        // is there something to remove.
        if (!TextUtils.isEmpty(caption)) {
            etCaption.setText(caption);
            ivBtnDelete.setVisibility(View.VISIBLE);
        } else {
            ivBtnDelete.setVisibility(View.GONE);
        }

        // The window is styled as a full-width bottom sheet that outside taps cannot cancel.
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
                // The check looks at the raw text, so a caption made only of spaces passes and is
                // sent unchanged.
                if (etCaption.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please enter text!", Toast.LENGTH_SHORT).show();
                } else {
                    listener.onCaptionAdded(etCaption.getText().toString());
                    dismiss();
                }
            }
        });
        ivBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ivBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null is the one value the listener can receive here that was not typed, which
                // separates a deletion from an edit.
                listener.onCaptionAdded(null);
                dismiss();
            }
        });
    }

    private void updateViews() {

    }

    private void initViews(View view) {
        etCaption = view.findViewById(R.id.etCaption);
        ivBtnClose = view.findViewById(R.id.ivBtnClose);
        ivBtnDone = view.findViewById(R.id.ivBtnDone);
        ivBtnDelete = view.findViewById(R.id.ivBtnDelete);
    }
}
