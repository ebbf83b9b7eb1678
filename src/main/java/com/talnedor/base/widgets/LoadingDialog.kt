/*
 * Builds a centered, lightly dimmed loading dialog whose image plays a frame animation, and starts
 * and stops that animation along with the dialog. Instances come only from create, because the
 * constructor is private, and callers then pair showDialog with dismissDialog.
 */
package com.talnedor.base.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.talnedor.base.R

class LoadingDialog private constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /** The animation of this dialog's image, which showDialog and dismissDialog start and stop. */
    private var animation: AnimationDrawable? = null

    companion object {
        /**
         * 创建dialog
         *
         * @param context  context 上下文
         *
         * @return 创建的dialog
         */
        fun create(context: Context): LoadingDialog {


            val mDialog = LoadingDialog(context, R.style.LoadingDialogStyle)

            mDialog.setContentView(R.layout.dialog_loading)
            mDialog.run {
                // The back key can close the dialog, but a touch outside it cannot.
                setCancelable(true)
                setCanceledOnTouchOutside(false)
                window?.attributes?.gravity = Gravity.CENTER
            }
            // The attributes are assigned back to the window so that the dim change takes effect.
            // 0.2 on the 0 to 1 scale gives a light dim.
            val dialogWindow = mDialog.window?.attributes
            dialogWindow?.dimAmount = 0.2f
            mDialog.window?.attributes = dialogWindow

            // This relies on setContentView having run first. The casts here and below throw if
            // the layout lacks this view or its background is not an AnimationDrawable.
            val imageView = mDialog.findViewById<View>(R.id.iv_loading) as ImageView
            mDialog.animation = imageView.background as AnimationDrawable
            return mDialog

        }

    }

    /**
     * 显示dialog，同时开启动画
     */
    fun showDialog() {

        super.show()
        animation?.start()

    }

    /**
     * 取消dialog，同时关闭动画
     */
    fun dismissDialog() {

        super.dismiss()
        // Closing the dialog by back key goes through plain dismiss, so the animation is not
        // stopped there.
        animation?.stop()

    }
}
