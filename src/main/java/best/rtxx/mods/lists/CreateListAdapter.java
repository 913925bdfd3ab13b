/*
 * Turns a list of RModel into rows of list_line_mod. Each bind fills in the name and description,
 * loads the image from the app's assets and picks the heart icon from the heart flag. Taps on a
 * row and on its heart go out to the listener as adapter positions. The adapter keeps the caller's
 * own list, so the item count and contents always follow that list.
 */
package best.rtxx.mods.lists;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import best.rtxx.mods.DatabaseH;
import best.rtxx.mods.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows one row per model: image from the folder socks, name, description and heart.
 */
public class CreateListAdapter extends RecyclerView.Adapter<CreateListAdapter.LineHolder> {
    private final Context context;
    private final ArrayList<ListModels.RModel> rModels;
    private final TwoMethodsInterfaceListener listener;

    public CreateListAdapter(Context context, ArrayList<ListModels.RModel> rModels, TwoMethodsInterfaceListener listener) {
        this.context = context;
        this.rModels = rModels;
        this.listener = listener;
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new LineHolder(LayoutInflater.from(context).inflate(R.layout.list_line_mod, parent, false));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        ListModels.RModel model = rModels.get(position);
        holder.name.setText(model.getName());
        holder.description.setText(model.getDescription());
        // The asset path is the folder constant joined directly to the model's file name.
        // Try-with-resources closes the stream after decoding, whether decoding succeeds or fails.
        try (InputStream inStreamFromAssets = context.getAssets().open(DatabaseH.MODS_FOLDER_NAME + model.getImage())) {
            holder.image.setImageDrawable(Drawable.createFromStream(inStreamFromAssets, null));
        } catch (IOException e) {
            // A missing image leaves the row without one, as on the detail screen.
            holder.image.setImageDrawable(null);
        }
        // Only the value 1 means favourite. Any other value, for example 0 or 2, shows the brown
        // heart.
        if (model.getHeart() == 1) {
            holder.heart.setImageResource(R.drawable.ic_red_activated_heart);
        } else {
            holder.heart.setImageResource(R.drawable.ic_brown_not_activated_heart);
        }
    }

    @Override
    public int getItemCount() {
        return rModels.size();
    }

    /**
     * A non-static inner class, so its click handlers can reach the adapter's listener.
     */
    class LineHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView description;
        final ImageView heart;

        LineHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.llm_image);
            name = itemView.findViewById(R.id.llm_name);
            description = itemView.findViewById(R.id.llm_description);
            heart = itemView.findViewById(R.id.llm_heart);
            // The listeners are set once, when the holder is created, and not on each bind.
            // getAdapterPosition is read at tap time, so a recycled holder reports the row it
            // shows now. It can be RecyclerView.NO_POSITION (-1) while an update is pending, and
            // that value is passed on unchanged.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.mainClick(getAdapterPosition());
                }
            });
            // The heart has its own listener, which takes the tap. Tapping the heart therefore
            // calls auxiliaryClick without also calling mainClick.
            heart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.auxiliaryClick(getAdapterPosition());
                }
            });
        }
    }
}
