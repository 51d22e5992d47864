/*
 * Bottom dialog that lists filter previews for the editor's foreground image and reports the
 * user's choice. It takes the default foreground bitmap from the host EditImageActivity and
 * centre-crops it to a 180 by 180 thumbnail. From that thumbnail it builds one unfiltered entry
 * followed by one entry per filter in the filter pack, and ThumbnailsManager renders them for a
 * horizontal list. Each tap is forwarded right away through onFilterSelected and remembered. Done
 * or close then reports through onApplyChangedEffects and dismisses the dialog.
 */
package in.tab.square_blur_editor.fragment;

import android.content.Context;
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

import com.blankj.utilcode.util.ImageUtils;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import in.tab.square_blur_editor.EditImageActivity;
import in.tab.square_blur_editor.R;
import in.tab.square_blur_editor.adapter.EffectAdapter;

import java.util.ArrayList;
import java.util.List;

public class EffectFragment extends DialogFragment implements EffectAdapter.ThumbnailsAdapterListener {

    private ImageView ivBtnClose;
    private ImageView ivBtnDone;

    private RecyclerView rvEffect;

    private Context context;

    private FiltersListFragmentListener listener;

    private int selectedPosition;
    private Filter filterApply;

    private Bitmap bitmap;

    public EffectFragment() {
    }

    /**
     * selectedPosition is the list index to highlight and scroll to; index 0 is the unfiltered
     * entry.
     */
    public static EffectFragment newInstance(int selectedPosition) {

        Bundle args = new Bundle();

        args.putInt("selectedPosition", selectedPosition);

        EffectFragment fragment = new EffectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface FiltersListFragmentListener {
        void onFilterSelected(Filter filter, int position);

        void onApplyChangedEffects(boolean isApply, Filter filter, int position);
    }

    public void setSelectListener(FiltersListFragmentListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        context = getContext();
        selectedPosition = getArguments().getInt("selectedPosition", 0);

        // The cast requires the host to be EditImageActivity; with any other activity it throws
        // ClassCastException.
        bitmap = ((EditImageActivity) getActivity()).getFgBitmapDefault();

        return inflater.inflate(R.layout.frag_effect, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        updateViews();

        getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().setCanceledOnTouchOutside(false);

        // Thumbnails are built on the calling thread before the adapter is created, because the
        // adapter takes the list that this call fills.
        prepareThumbnail(bitmap);

        rvEffect.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvEffect.setAdapter(new EffectAdapter(context, thumbnailItemList, selectedPosition, this));
        rvEffect.scrollToPosition(selectedPosition);
        setListener();
    }

    private void setListener() {
        ivBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // filterApply stays null unless a filter was tapped in this dialog, so done
                // without a tap sends a null filter with the starting position.
                listener.onApplyChangedEffects(true, filterApply, selectedPosition);
                dismiss();
            }
        });
        ivBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close sends no filter but the current position, which differs from the starting
                // one if a filter was tapped.
                listener.onApplyChangedEffects(false, null, selectedPosition);
                dismiss();
            }
        });
    }

    private void updateViews() {

    }

    /**
     * Filled by prepareThumbnail and handed to the adapter; it stays empty when no bitmap is
     * available.
     */
    private List<ThumbnailItem> thumbnailItemList = new ArrayList<>();

    public void prepareThumbnail(Bitmap bitmap) {
        Bitmap thumbImage = null;

        if (bitmap != null)
            thumbImage = getSquareBitmap(bitmap);

        if (thumbImage != null) {
            // The manager's queue and the local list are both cleared first, so running this again
            // does not stack a second set of entries.
            ThumbnailsManager.clearThumbs();
            thumbnailItemList.clear();

            // add normal bitmap first
            ThumbnailItem thumbnailItem = new ThumbnailItem();
            thumbnailItem.image = thumbImage;
            thumbnailItem.filterName = getString(R.string.filter_normal);
            ThumbnailsManager.addThumb(thumbnailItem);

            // Entry order is list order: position 0 is the normal entry, and the filter at pack
            // index i sits at position i + 1. That is why selectedPosition indexes this list
            // directly.
            List<Filter> filters = FilterPack.getFilterPack(context);

            for (Filter filter : filters) {
                ThumbnailItem tI = new ThumbnailItem();
                tI.image = thumbImage;
                tI.filter = filter;
                tI.filterName = filter.getName();
                ThumbnailsManager.addThumb(tI);
            }

            thumbnailItemList.addAll(ThumbnailsManager.processThumbs(context));
        }
    }

    /**
     * Scales the shorter side to 180 and crops the centred 180 square. Example: 360x720 gives
     * ratio 0.5 and is scaled to 180x360, and y = 360 / 2 - 90 = 90, so the clip keeps rows 90 to
     * 269. A 720x360 image is scaled to 360x180 and clipped from x = 90. A square image is scaled
     * straight to 180x180 and clipped at (0, 0).
     */
    private Bitmap getSquareBitmap(Bitmap bitmap) {
        Bitmap bitmapSqr;
        float bWidth = bitmap.getWidth();
        float bHeight = bitmap.getHeight();
        float bRatio = bWidth / bHeight;
        int nWidth = 180;
        int nHeight = 180;

        int x = 0;
        int y = 0;
        if (bWidth < bHeight) {
            nWidth = 180;
            // The int cast truncates. For example, 100x333 gives 180 / 0.3003 ≈ 599.4, which
            // becomes 599.
            nHeight = (int) (nWidth / bRatio);
            x = 0;
            y = nHeight / 2 - 90;
        } else if (bWidth > bHeight) {
            nHeight = 180;
            nWidth = (int) (nHeight * bRatio);
            x = nWidth / 2 - 90;
            y = 0;
        } else {
            nWidth = 180;
            nHeight = 180;
        }

        bitmapSqr = ImageUtils.scale(bitmap, nWidth, nHeight);
        return ImageUtils.clip(bitmapSqr, x, y, 180, 180);
    }

    private void initViews(View view) {
        ivBtnClose = view.findViewById(R.id.ivBtnClose);
        ivBtnDone = view.findViewById(R.id.ivBtnDone);
        rvEffect = view.findViewById(R.id.rvEffect);
    }

    @Override
    public void onFilterSelected(Filter filter, int index) {
        // The host hears of each tap at once, and the stored filter and index are what done sends
        // later.
        listener.onFilterSelected(filter, index);
        filterApply = filter;
        selectedPosition = index;
    }
}
