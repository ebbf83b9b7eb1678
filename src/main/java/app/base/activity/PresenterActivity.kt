/*
 * Generic MVP base activity that wires a Dagger ActivityComponent and a loading dialog for a
 * presenter of type T. onCreate builds the component from the application's AppComponent, then
 * calls the subclass's initView, then creates the dialog. The BaseView callbacks show or dismiss
 * that dialog and report errors by toast.
 */
package app.base.activity

import android.os.Bundle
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

abstract class PresenterActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    protected abstract fun initView()

    @Inject lateinit var presenter: T
    lateinit var activityComponent: ActivityComponent

    private lateinit var mLoadingDialog : LoadingDialog

    private fun initInjector(){
        // The application cast requires the app to run under BaseApplication; any other
        // Application class makes this cast throw.
        activityComponent = DaggerActivityComponent.builder()
            .appComponent((application as BaseApplication).appComponent)
            .activityModule(ActivityModule(this))
            .fragmentModule(FragmentModule(this))
            .build()
    }

    override fun showLoading() {
        mLoadingDialog.showDialog()
    }

    override fun showError(text: String) {
        // An error always closes the loading dialog before the toast appears.
        hideLoading()
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show()
    }

    override fun hideLoading() {
        mLoadingDialog.dismissDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This only builds the component. Nothing here injects presenter, so reading it before an
        // inject call through activityComponent throws.
        initInjector()
        // initView runs before mLoadingDialog is assigned, so calling showLoading or hideLoading
        // from inside initView would throw.
        initView()
        mLoadingDialog = LoadingDialog.create(this)
    }
}
