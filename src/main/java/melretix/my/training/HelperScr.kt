package melretix.my.training

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.onesignal.OneSignal

import im.delight.android.webview.AdvancedWebView

import kotlin.system.exitProcess

const val ONESIGNAL_APP_ID: String = "YOUR_ONESIGNAL_APP_ID"

class HelperScr : AppCompatActivity(), AdvancedWebView.Listener {
    private var backPr = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_scr)

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

// OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        var url = intent.getStringExtra("ul")!!
        url = url.replace("\"","")

        findViewById<AdvancedWebView>(R.id.helpinf).setListener(this, this)
        findViewById<AdvancedWebView>(R.id.helpinf).setMixedContentAllowed(true)
        toast(this, "LOAD, Wait")
        findViewById<AdvancedWebView>(R.id.helpinf).loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        findViewById<AdvancedWebView>(R.id.helpinf).onResume()
    }

    override fun onPause() {
        findViewById<AdvancedWebView>(R.id.helpinf).onPause()
        super.onPause()
    }

    override fun onDestroy() {
        findViewById<AdvancedWebView>(R.id.helpinf).onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        findViewById<AdvancedWebView>(R.id.helpinf).onActivityResult(requestCode, resultCode, data)
    }


    // A second back press within two seconds closes the app
    override fun onBackPressed() {
        if (backPr){
            finishAffinity()
            exitProcess(0)
        }
        backPr = true
        toast(this,"Выход - нажмите еще раз")
        Handler().postDelayed(Runnable {backPr=false},2000)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<AdvancedWebView>(R.id.helpinf).canGoBack()) {
            findViewById<AdvancedWebView>(R.id.helpinf).goBack()
            true
        } else super.onKeyDown(keyCode, event)
    }



    override  fun onPageStarted(url: String?, favicon: Bitmap?) {}
    override fun onPageFinished(url: String?) {
        var url = findViewById<AdvancedWebView>(R.id.helpinf).getUrl()
        if (url!!.contains("short-register/success/")) {
            AppEventsLogger.newLogger(this).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION)
        }
    }
    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {}
    override fun onDownloadRequested( url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?) {}
    override fun onExternalPageRequest(url: String?) {}
    fun toast(context: Context, mes: CharSequence){Toast.makeText(context, mes, Toast.LENGTH_SHORT).show()}
}
