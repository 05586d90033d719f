package melretix.my.training

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import me.turkergoksu.lib.PercentageView

class WelcomeAct : AppCompatActivity() {

    lateinit private var firebaseRemoteConfig: FirebaseRemoteConfig
    private var showWeb: Boolean = false
    private var url = ""
    lateinit private var prefs: SharedPreferences
    lateinit private var analytics: FirebaseAnalytics
    private val ch_key = "check"
    private val flagKey = "blk"
    private val sentKey = "bnd"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_screen)

        analytics = FirebaseAnalytics.getInstance(this)

        prefs = getPreferences(MODE_PRIVATE)
        for (i in 1..100) findViewById<PercentageView>(R.id.percentageView).setPercentage(i)

        AppEventsLogger.newLogger(this).logEvent("fb_mobile_activate_app")
        AppEventsLogger.activateApp(application)

        // The server flag is fetched only once and then kept in preferences
        if (!prefs.getBoolean(ch_key, false)) {
            val mQueue: RequestQueue = Volley.newRequestQueue(this)
            val request = StringRequest(Request.Method.GET, "https://functions.example/getInfo",
                    Response.Listener { response: String? ->
                        val editor = prefs.edit()
                        editor.putBoolean(ch_key, true)
                        editor.putBoolean(flagKey, response!!.toBoolean()).apply()
                        route()
                    }, Response.ErrorListener { startActivity(Intent(this, MainActivity::class.java)); finish() })
            mQueue.add(request)
        } else { if (!prefs.getBoolean(flagKey, true)) { fetchConfig() } else { openRuns() }}
    }

    private fun route() { if (!prefs.getBoolean(flagKey, true)) { fetchConfig() } else { openRuns() } }

    private fun openRuns() {
        if (prefs.getBoolean(sentKey, false)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            val editor = prefs.edit()
            editor.putBoolean(sentKey,true)
            editor.apply()
            sendSetInfo()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

    }

    private fun sendSetInfo() {
        val mQueue = Volley.newRequestQueue(this)
        val request = StringRequest(Request.Method.GET, "https://functions.example/setInfo",
                Response.Listener {}, Response.ErrorListener {})
        mQueue.add(request)
    }

    private fun fetchConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                showWeb = firebaseRemoteConfig.getBoolean("WVtellAct")
                url = firebaseRemoteConfig.getString("Urlka")
                if (!showWeb || url == "") {
                    openRuns()
                } else { val inf = Intent(this, HelperScr ::class.java)
                    inf.putExtra("ul", url)
                    startActivity(inf) }
            } else {
                openRuns()
            }
        }
    }
}
