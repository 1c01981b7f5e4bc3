/*
 * Backs a grid or gallery with a list of drawable resource ids. Each position's item and its item
 * id are that id itself, and getView reuses a recycled view or makes a new one, then sets that
 * drawable on it.
 */
package jp.elbelix.adwtheme.miku;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** Shows a list of drawables, each in an ImageView inflated from the given layout, or a plain one when it is 0. */
public class ImageAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * This is the caller's own list, assigned without copying, so getCount and getView always read
     * its current contents.
     */
    private final ArrayList<Integer> mImages;
    private final int mLayout;

    public ImageAdapter(Context context, ArrayList<Integer> images, int layout) {
        mContext = context;
        mImages = images;
        mLayout = layout;
    }

    public int getCount() {
        return mImages.size();
    }

    public Object getItem(int position) {
        return mImages.get(position);
    }

    public long getItemId(int position) {
        return mImages.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views and views inflated from mLayout are both cast to ImageView, so the
        // layout's root must be an ImageView.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = mLayout == 0 ? new ImageView(mContext)
                    : (ImageView) LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }
        view.setImageResource(mImages.get(position));
        return view;
    }
}
