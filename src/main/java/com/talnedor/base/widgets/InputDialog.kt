/*
 * A full-screen dialog with a title, a second title, a text field and yes/no buttons. The setters
 * only store values in fields. onCreate, which runs when the dialog is first created or shown,
 * binds the views, copies the stored texts and input type into them, then attaches the click
 * handlers. Texts and input type must therefore be set before that point. The listeners are read
 * at click time, so they can be replaced later.
 */
package com.talnedor.base.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import core.common.base.Id
import core.common.base.Layout
import core.common.base.Style

class InputDialog(context: Context) : Dialog(context, Style.dialog) {

    private var noButton: Button? = null
    private var titleView: TextView? = null
    private var yesButton: Button? = null
    private var inputEdit: EditText? = null
    private var secondTitleView: TextView? = null

    private var title: String? = null
    private var yesText: String? = null
    private var inputText: String? = null
    private var secondTitle: String? = null
    private var noListener: OnNoClickListener? = null
    private var yesListener: OnYesClickListener? = null
    /**
     * The default is the password type, so without setInputType the field hides what is typed.
     */
    private var inputType: Int = InputType.TYPE_TEXT_VARIATION_PASSWORD//密码类型

    fun setInputText(text: String) {
        this@InputDialog.inputText = text
    }

    fun setInputType(inputType: Int) {
        this@InputDialog.inputType = inputType
    }

    fun setOnNoClickListener(noText: String?, onNoOnclickListener: OnNoClickListener) {
        noListener = onNoOnclickListener
    }

    fun setSecondTitle(secondTitle: String) {
        this@InputDialog.secondTitle = secondTitle
    }

    fun setMainTitle(title: String) {
        this@InputDialog.title = title
    }

    fun setOnYesClickListener(yesText: String?, onYesOnclickListener: OnYesClickListener) {
        // A null yesText keeps the earlier text, or the layout's text if none was set.
        if (yesText != null) {
            this@InputDialog.yesText = yesText
        }
        yesListener = onYesOnclickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.inputdialog)
        // Only touches outside the dialog are blocked. Its cancelable setting is not changed here,
        // so the back key behaves as the dialog's default.
        setCanceledOnTouchOutside(false)
        bindViews()
        applyValues()
        bindListeners()
    }

    private fun bindViews() {
        // Each cast throws if its id is missing from the layout or belongs to a different view
        // type.
        yesButton = findViewById<View>(Id.btnDialogOk) as Button
        noButton = findViewById<View>(Id.btnDialogCancel) as Button
        titleView = findViewById<View>(Id.tvDialogTitle) as TextView
        inputEdit = findViewById<View>(Id.inputText) as EditText
        secondTitleView = findViewById<View>(Id.inputDialogSecondContent) as TextView
    }

    private fun applyValues() {
        if (title != null) {
            titleView!!.text = title
        }
        if (secondTitle != null) {
            secondTitleView!!.text = secondTitle
        }
        if (yesText != null) {
            yesButton!!.text = yesText
        }
        if (inputText != null) {
            inputEdit!!.setText(inputText)
        }
        // 密码类型时为隐藏的密码输入，其余（含可见密码）为普通文本输入
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // Combining the text class with the password variation gives masked text. The
            // variation on its own would carry no input class.
            inputEdit!!.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            inputEdit!!.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    private fun bindListeners() {
        // Neither button dismisses the dialog. The yes listener receives the field's current text
        // and must close the dialog itself.
        yesButton!!.setOnClickListener {
            if (yesListener != null) {
                yesListener!!.onConfirm(inputEdit!!.text.toString())
            }
        }

        noButton!!.setOnClickListener {
            if (noListener != null) {
                noListener!!.onCancel()
            }
        }
    }

    interface OnYesClickListener {
        fun onConfirm(text: String)
    }

    interface OnNoClickListener {
        fun onCancel()
    }

    override fun show() {
        super.show()
        // Applied after super.show() on every show, so the window fills the screen with no decor
        // padding.
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes = lp
    }
}
