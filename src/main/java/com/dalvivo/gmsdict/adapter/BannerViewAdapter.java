/*
 * Feeds articles into the banner. Each page is an ImageView built in code that fills its parent
 * and is centre-cropped. Binding passes the article's image URL to the shared ImageLoader, using
 * one gray placeholder and error config for all pages.
 */
package com.dalvivo.gmsdict.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.common.utils.ImageLoader;
import com.dalvivo.gmsdict.common.utils.ImageRequestConfig;
import com.dalvivo.service.bean.CGDArticle;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerViewAdapter extends BannerAdapter<CGDArticle, BannerViewAdapter.BannerViewHolder> {

    private Context mContext;
    /**
     * Shared by every page; gray shows while an image loads and when it fails.
     */
    private ImageRequestConfig mConfig = new ImageRequestConfig.Builder()
            .showImageError(R.color.gray)
            .showImagePlaceHolder(R.color.gray)
            .build();

    public BannerViewAdapter(Context context) {
        // Starts with no list; the base adapter receives null.
        this(context, null);
    }

    public BannerViewAdapter(Context context, List<CGDArticle> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, CGDArticle data, int position, int size) {
        // A null article still calls the loader, with an empty URL, instead of skipping the bind.
        String imageUrl = "";
        if (data != null) {
            imageUrl = data.getImage();
        }
        ImageLoader.getInstance().display(holder.imageView, imageUrl, mConfig);
    }

    /**
     * The holder keeps the ImageView, which is also its root view, so binding needs no view
     * lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

}
