/*
 * Fragment counterpart of PresenterActivity: it builds a Dagger ActivityComponent from the host
 * activity's application, with an ActivityModule for the host activity and a FragmentModule for
 * this fragment. It then runs the subclass's initView and creates a loading dialog. The BaseView
 * callbacks use that dialog and a toast. All of this happens in onCreateView, so each call
 * rebuilds the component and the dialog.
 */
package app.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.app.base.inject.component.ActivityComponent
import app.di.component.DaggerActivityComponent
import app.di.module.ActivityModule
import app.di.module.FragmentModule
import app.core.base.mvp.BasePresenter
import app.mvp.view.BaseView
import com.talnedor.base.common.BaseApplication
import com.talnedor.base.widgets.LoadingDialog
import javax.inject.Inject

abstract class PresenterFragment<T : BasePresenter<*>> : BaseScreen(),
    BaseView {

    @Inject lateinit var presenter: T
    lateinit var activityComponent: ActivityComponent

    protected abstract fun initView()

    private lateinit var mLoadingDialog: LoadingDialog

    private fun initInjector() {
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((requireActivity().application as BaseApplication).appComponent)
                .activityModule(ActivityModule(requireActivity()))
                .fragmentModule(FragmentModule(this))
                .build()
    }

    override fun showLoading() {
        mLoadingDialog.showDialog()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        initInjector()
        initView()
        // context!! throws when the fragment has no context, and the dialog is created after
        // initView, so initView cannot show or hide it.
        mLoadingDialog = LoadingDialog.create(context!!)
        // The returned view comes from BaseScreen; this override only adds setup ahead of it.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun showError(text: String) {
        hideLoading()
        // The toast uses the host activity as its context, so the fragment must still be attached
        // when showError runs.
        Toast.makeText(requireActivity(),text,Toast.LENGTH_SHORT).show()
    }

    override fun hideLoading() {
        mLoadingDialog.dismissDialog()
    }
}
