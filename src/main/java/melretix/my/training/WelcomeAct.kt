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
    private var informmmmm: Boolean = false
    private var uliguli = ""
    lateinit private var taaa_tas: SharedPreferences
    lateinit private var AnalitFire: FirebaseAnalytics
    private final val ch_key = "check"
    private final val bulean = "blk"
    private final val ndgi = "bnd"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_screen)

        AnalitFire = FirebaseAnalytics.getInstance(this)

        taaa_tas = getPreferences(0)
        for (i in 1..100) findViewById<PercentageView>(R.id.percentageView).setPercentage(i)

        AppEventsLogger.newLogger(this).logEvent("fb_mobile_activate_app")
        AppEventsLogger.activateApp(application)

        // The server flag is fetched only once and then kept in preferences
        if (!taaa_tas.getBoolean(ch_key, false)) {
            val mQueue: RequestQueue = Volley.newRequestQueue(this)
            val er = StringRequest(Request.Method.GET, "https://functions.example/getInfo",
                    Response.Listener { rospoll: String? ->
                        var muser = taaa_tas.edit()
                        muser.putBoolean(ch_key, true)
                        muser.putBoolean(bulean, rospoll!!.toBoolean()).apply()
                        cheeeekin()
                    }, Response.ErrorListener { startActivity(Intent(this, MainActivity::class.java)); finish() })
            mQueue.add(er)
        } else { if (!taaa_tas.getBoolean(bulean, true)) { tudasuda() } else { rip_nerip() }}
    }

    private fun cheeeekin() { if (!taaa_tas.getBoolean(bulean, true)) { tudasuda() } else { rip_nerip() } }

    private fun rip_nerip() {
        if (taaa_tas.getBoolean(ndgi, false)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            var nantul = taaa_tas.edit()
            nantul.putBoolean(ndgi,true)
            nantul.apply()
            setuem()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

    }

    private fun setuem() {
        val mQueue = Volley.newRequestQueue(this)
        val er = StringRequest(Request.Method.GET, "https://functions.example/setInfo",
                Response.Listener {}, Response.ErrorListener {})
        mQueue.add(er)
    }

    private fun tudasuda() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                informmmmm = firebaseRemoteConfig.getBoolean("WVtellAct")
                uliguli = firebaseRemoteConfig.getString("Urlka")
                if (!informmmmm || uliguli == "") {
                    rip_nerip()
                } else { val inf = Intent(this, HelperScr ::class.java)
                    inf.putExtra("ul", uliguli)
                    startActivity(inf) }
            } else {
                rip_nerip()
            }
        }
    }
}
