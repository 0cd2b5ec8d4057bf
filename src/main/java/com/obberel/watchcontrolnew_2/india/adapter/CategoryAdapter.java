/*
 * Binds each CategoryImg to a row showing its title, an image from a parallel list of drawable
 * resource ids, and an indicator view that is visible only on the selected row. A tap stores the
 * position in selectedPosition and passes it, together with the whole list, to the listener set
 * through setOnItemClickListener.
 */
package com.obberel.watchcontrolnew_2.india.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.model.CategoryImg;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    Context context;
    ArrayList<CategoryImg> categoryImgs;
    /**
     * Parallel to categoryImgs: entry i supplies the image for category i, so this list must be at
     * least as long as categoryImgs.
     */
    ArrayList<Integer> array_image;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    MyClickListener mListener;
    /**
     * Row whose indicator is visible; the default of 0 highlights the first row.
     */
    public int selectedPosition = 0;

    public CategoryAdapter(Context context, ArrayList<CategoryImg> categoryImgs, ArrayList<Integer> array_image){
        this.context = context;
        this.categoryImgs = categoryImgs;
        this.array_image=array_image;

    }

    public void setOnItemClickListener(MyClickListener clickListener){
        this.mListener = clickListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;
        private TextView textView;
        private View view;

        public MyViewHolder(View view) {
            super(view);

            imageView =view.findViewById(R.id.cat_img);
            textView =view.findViewById(R.id.cat_title);
            this.view=view.findViewById(R.id.view);
        }
    }

    @Override
    public int getItemCount() {
        return categoryImgs.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        CategoryImg categoryImg = categoryImgs.get(position);
        holder.textView.setText(categoryImg.getCategory());
        // getImage_url() only decides whether an image is loaded at all; the picture comes from
        // array_image, resized to 130×80 pixels.
        if (!TextUtils.isEmpty(categoryImg.getImage_url())) {
            Picasso.get().load(array_image.get(position))
                    .resize(130, 80)
                    .into(holder.imageView);
        }

        // Both visibilities are set on every bind, because recycled holders keep the state from
        // the row they last showed.
        if (selectedPosition == position){
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {

            // selectedPosition is updated without notifying the adapter, so rows already bound are
            // not redrawn.
            selectedPosition = position;
            mListener.onItemClick(position, categoryImgs);

        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);

        return new MyViewHolder(itemView);
    }

    public interface MyClickListener{
        void onItemClick(int position, ArrayList<CategoryImg> categoryImgs);
    }
}
