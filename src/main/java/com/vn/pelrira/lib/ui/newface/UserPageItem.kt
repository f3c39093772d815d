/*
 * Card view that inflates its own icon-and-label layout into itself and fills it from XML
 * attributes when constructed; callers can later replace both icon and label through setData, or
 * only the label through setText.
 */
package com.vn.pelrira.lib.ui.newface

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.vn.pelrira.lib.R

class UserPageItem(context: Context,
                   attrs: AttributeSet) : CardView(context, attrs) {
    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.b2c_new_user_item, this, true)
        //get custom attr
        attrs.let {
            // A missing src attribute falls back to R.drawable.ic_ava, while a missing text
            // attribute yields null, which clears the label.
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.UserPageItem, 0, 0)
            val src = styledAttributes.getResourceId(R.styleable.UserPageItem_src, R.drawable.ic_ava)
            val text = styledAttributes.getString(R.styleable.UserPageItem_text)
            setData(src, text)
            // Recycled only after setData has read both values, since a typed array must not be
            // used after recycle.
            styledAttributes.recycle()
        }
    }

    fun setData(idRes: Int, text: String?) {
        val icon: ImageView? = findViewById(R.id.icon)
        icon?.setImageResource(idRes)
        val textView: TextView? = findViewById(R.id.textView)
        textView?.text = text
    }

    fun setText(text: String?){
        val textView: TextView? = findViewById(R.id.textView)
        textView?.text = text
    }


}
