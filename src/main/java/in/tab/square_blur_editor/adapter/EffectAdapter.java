/*
 * Lists filter previews, each a ThumbnailItem's bitmap with its filter name, and reports the
 * tapped filter. The position passed to the constructor starts as the selection. A tap calls
 * onFilterSelected with the item's filter and position, then stores the position and redraws all
 * rows. Only the selected name is drawn in full white; the rest use the translucent color.
 */
package in.tab.square_blur_editor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import in.tab.square_blur_editor.R;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectHolder> {

    private Context context;
    private List<ThumbnailItem> thumbnailItemList;
    private ThumbnailsAdapterListener listener;
    /**
     * Only controls text color. It is not exposed, so the owner must keep the index it receives
     * through onFilterSelected.
     */
    private int selectedIndex = 0;
    private LayoutInflater layoutInflater;

    public EffectAdapter(Context mContext, List<ThumbnailItem> theList, int pos, ThumbnailsAdapterListener listener) {

        this.context = mContext;
        this.thumbnailItemList = theList;
        this.selectedIndex = pos;
        this.listener = listener;
        layoutInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public EffectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EffectHolder(layoutInflater.inflate(R.layout.item_effects, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final EffectHolder holder, int position) {
        final ThumbnailItem thumbnailItem = thumbnailItemList.get(position);
        holder.ivEffectThumb.setImageBitmap(thumbnailItem.image);
        holder.ivEffectThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before selectedIndex changes, so it fires even when the
                // already selected item is tapped again.
                listener.onFilterSelected(thumbnailItem.filter, holder.getAdapterPosition());
                selectedIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
        holder.tvFilterName.setText(thumbnailItem.filterName);

        if (selectedIndex == position) {
            holder.tvFilterName.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000));
        } else {
            holder.tvFilterName.setTextColor(ContextCompat.getColor(context, R.color.white_trans));

        }

    }

    @Override
    public int getItemCount() {
        // The list is kept as given, so changes the owner makes to it only show after a notify
        // call.
        return thumbnailItemList.size();
    }


    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter, int index);
    }

    class EffectHolder extends RecyclerView.ViewHolder {

        private ImageView ivEffectThumb;
        private TextView tvFilterName;

        EffectHolder(View itemView) {
            super(itemView);
            tvFilterName = itemView.findViewById(R.id.tvFilterName);
            ivEffectThumb = itemView.findViewById(R.id.ivEffectThumb);
        }
    }
}
