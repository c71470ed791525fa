/*
 * Binds each CGDArticle to one row layout in a recycler adapter that supports headers and footers.
 * Each bind finds the row's image, title and description views, copies the item's fields into them
 * and loads the image through ImageLoader with one shared config.
 */
package com.dalvivo.gmsdict.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dalvivo.gmsdict.R
import com.dalvivo.gmsdict.common.utils.ImageLoader
import com.dalvivo.gmsdict.common.utils.ImageRequestConfig
import com.dalvivo.gmsdict.common.view.recyclerview.BaseViewHolder
import com.dalvivo.gmsdict.common.view.recyclerview.RecyclerWithHFAdapter
import com.dalvivo.service.bean.CGDArticle

class InformationAdapter(context: Context) : RecyclerWithHFAdapter<CGDArticle>(context) {

    /**
     * Reused for every bind, so gray shows while an image loads or after it fails.
     */
    private val mConfig: ImageRequestConfig = ImageRequestConfig.Builder()
            .showImageError(R.color.gray)
            .showImagePlaceHolder(R.color.gray)
            .build()

    /**
     * viewType is ignored, so every row uses this layout.
     */
    override fun onCreateViewById(viewType: Int): Int {
        return R.layout.adapter_information_content_item
    }

    override fun onBindHolder(holder: BaseViewHolder?, position: Int, originalPos: Int) {

        val imageShow = holder!!.findViewById(R.id.image_info) as ImageView
        val title= holder.findViewById(R.id.title_info) as TextView
        val content = holder.findViewById(R.id.content_info) as TextView
        // getItem may return null, so the safe calls below pass null on instead of throwing.
        val item = getItem(position)
        title.text = item?.title
        content.text = item?.desc
        ImageLoader.getInstance().display(imageShow,item?.image, mConfig)
    }
}
