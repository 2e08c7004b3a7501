/*
 * Sets up the process-wide application: it exposes itself as a singleton and owns an
 * application-scoped ViewModelStore. Third-party services start in onCreate only in the main
 * process and only after the stored privacy flag is true. Until then, only the singleton and
 * key-value storage are initialized.
 */
package com.renbeno.wireless.patient.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.hjq.toast.ToastUtils
import com.hjq.toast.style.WhiteToastStyle
import com.liulishuo.filedownloader.FileDownloader
import com.mob.MobSDK
import com.mob.OperationCallback
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import com.tendcloud.tenddata.TCAgent
import com.renbeno.push.UnionPush
import com.renbeno.wireless.patient.app.im.IM
import com.renbeno.wireless.patient.mvp.model.moments.TempMoment
import com.renbeno.wireless.patient.mvp.ui.service.InitService
import com.renbeno.wireless.patient.utils.SoundPoolUtil
import io.reactivex.plugins.RxJavaPlugins
import kotlin.jvm.JvmStatic
import me.jessyan.art.base.BaseApplication
import org.litepal.LitePal
import timber.log.Timber

class GlobApplication : BaseApplication(), ViewModelStoreOwner {
    /**
     * Lives as long as the application object, so any screen can read or replace it.
     */
    var tempMoment: TempMoment? = null

    /**
     * Shared by every view model scoped to the application; cleared in onTerminate.
     */
    private val applicationViewModelStore: ViewModelStore = ViewModelStore()

    companion object {
        @JvmStatic
        lateinit var instance: GlobApplication
            // Only this class assigns it, in onCreate; reading it earlier throws because it is
            // lateinit.
            private set // 单例模式
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so code started by the calls below can already reach the singleton.
        instance = this

        //是否显示了隐私弹窗
        MMKV.initialize(this)
        // MMKV has to be initialized before defaultMMKV is read. The flag defaults to false, so
        // until it has been stored as true none of the setup below runs.
        val isShownPriacyPop = MMKV.defaultMMKV().getBoolean("isShowPriacyPop", false)
        if (isShownPriacyPop && isMainProcess(this)) {
            //日志打印log
            Timber.plant(Timber.DebugTree())
            // Errors RxJava cannot deliver to a subscriber are logged here rather than rethrown.
            RxJavaPlugins.setErrorHandler { throwable -> Timber.e(throwable) }

            ToastUtils.init(this)
            ToastUtils.setStyle(WhiteToastStyle())


            //初始化数据库
            LitePal.initialize(this)
            if (isShownPriacyPop) {
                CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
                //初始化应用数据统计
                TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "default")
                //设置是否将捕获到的异常自动上报到 TD
                TCAgent.setReportUncaughtExceptions(true)

                //初始化推送
                initUnionPush()

                //初始化IM
                IM.init(this)

                /****开始综合初始化业务*/
                InitService.enqueueWork(this)
                /****结束综合初始化业务*/

                //配置腾讯X5
                val map = HashMap<String, Any>()
                map["use_speedy_classloader"] = true
                map["use_dexloader_service"] = true
                QbSdk.initTbsSettings(map)

                //初始化下载器
                FileDownloader.setup(this)

                MobSDK.init(
                    this,
                    "YOUR_MOB_APP_KEY",
                    "YOUR_MOB_APP_SECRET"
                )
                MobSDK.submitPolicyGrantResult(true, object : OperationCallback<Void>() {
                    override fun onComplete(data: Void?) {
                    }

                    override fun onFailure(t: Throwable?) {
                    }
                })

            }

            registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            })
        }

    }

    /**
     * Each vendor object fills in that vendor's credentials when UnionPush applies its config.
     */
    private fun initUnionPush() {
        UnionPush(this) {
            oppo(OppoConfigInit)
            xiaomi(XiaomiConfigInit)
            meizu(MeizuConfigInit)
        }
    }

    /**
     * Lets view models be scoped to the whole application through this single store.
     */
    override fun getViewModelStore(): ViewModelStore {
        return applicationViewModelStore
    }

    override fun onTerminate() {
        super.onTerminate()
        SoundPoolUtil.INSTANCE.release()
        applicationViewModelStore.clear()
    }

    /**
     * The main process is taken to be the one named after the package. Other processes of the app
     * run under different names, and a PID missing from the list also gives false.
     */
    private fun isMainProcess(context: Context): Boolean {
        val pid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in am.runningAppProcesses) {
            if (process.pid == pid) {
                return context.applicationInfo.packageName == process.processName
            }
        }
        return false
    }
}
