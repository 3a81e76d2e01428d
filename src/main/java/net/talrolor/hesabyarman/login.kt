/*
 * Gates app entry behind stored flags and, optionally, a fingerprint check. onCreate reads two
 * string flags from a private SharedPreferences file: "run_app" equal to "on" goes straight to
 * MainActivity, "fingerprint_login" equal to "1" shows a biometric prompt, and anything else goes
 * to splish. SUCCESS_FingerPrint builds the prompt and its callback, then calls infobiometric to
 * fill in biometricPromptInfo. Both must run before authenticate is called, because the lateinit
 * fields would otherwise be unset. The fingerprint button repeats the same capability check, so
 * the user can retry after dismissing the prompt.
 */
package net.talrolor.hesabyarman

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

class login : AppCompatActivity() {
    /**
     * Name of the preferences file that both getToken and save_token use, so values written by one
     * are read by the other.
     */
    val PREFS_NAME = "myPrfes"
    lateinit var executor: Executor
    lateinit var biometricManager: BiometricManager
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var biometricPromptInfo: BiometricPrompt.PromptInfo




    /**
     * Each call replaces biometricPrompt with a new prompt and callback, and rebuilds
     * biometricPromptInfo through infobiometric.
     */
    fun SUCCESS_FingerPrint() {
        // Built once here and captured by the success callback below.
        var intent = Intent(this@login,splish::class.java)

        // With the main-thread executor, the callbacks run on the UI thread, where starting
        // activities and showing toasts is allowed.
        executor = ContextCompat.getMainExecutor(this@login)

        biometricPrompt = BiometricPrompt(this@login,
            executor, object : BiometricPrompt.AuthenticationCallback() {

                // Errors are ignored, including a cancel through the negative button, so the
                // activity stays open and the fingerprint button can start a new attempt.
                override fun onAuthenticationError(errorCode: Int,
                                                   errString: CharSequence) {
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult) {
                    startActivity(intent)
                    finish()
                    // Uses the application context because this activity has already been asked to
                    // finish.
                    Toast.makeText(applicationContext,
                        "اثر انگشت شناسایی شد", Toast.LENGTH_LONG).show()
                }

                override fun onAuthenticationFailed() {
                    Toast.makeText(applicationContext, "خطا در احراز هویت اثر انگشت",
                        Toast.LENGTH_SHORT)
                        .show()
                }
            })


        infobiometric()
    }


    /**
     * Returns null when the key is absent; otherwise returns the stored string for that key.
     */
    fun getToken(key: String?): String? {
        val sharedPreferences: SharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        return if (sharedPreferences.contains(key)) {
            sharedPreferences.getString(key, null)
        } else null
    }


    /**
     * Packs the prompt texts into a Bundle, reads them back and checks them against the rules
     * PromptInfo enforces before building biometricPromptInfo.
     */
    fun infobiometric() {

        val bundle = Bundle()
        val title_info_biometric="ورود با حسگر اثر انگشت"
        val description_info="اثر انگشت خودرا در قسمت حسگر قرار دهید"
        val negative_text="انصراف";

        bundle.putCharSequence("title", title_info_biometric)
        bundle.putCharSequence("description", description_info)
        bundle.putCharSequence("negative_text", negative_text)



        // The `!!` cannot fail here because "title" was put into the bundle just above.
        val title = bundle.getCharSequence("title")!!
        val negativeTextFromBundle = bundle.getCharSequence("negative_text")
        // Neither boolean key is ever put into the bundle, so getBoolean returns the default false
        // for both.
        val isDeviceCredentialAllowed =
            bundle.getBoolean("allow_device_credential")
        val handleDeviceCredentialResult =
            bundle.getBoolean("handling_device_credential_result")

        // Trace: the title and negative text are non-empty and both flags are false, so no branch
        // throws. Execution falls through to the builder.
        if (TextUtils.isEmpty(title)) {
            throw IllegalArgumentException("Title must be set and non-empty")
        } else if (TextUtils.isEmpty(negativeTextFromBundle) && !isDeviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must be set and non-empty")
        } else if (!TextUtils.isEmpty(negativeTextFromBundle) && isDeviceCredentialAllowed) {
            throw IllegalArgumentException("Can't have both negative button behavior and device credential enabled")
        } else if (handleDeviceCredentialResult && !isDeviceCredentialAllowed) {
            throw IllegalArgumentException(
                "Can't be handling device credential result " +
                        "without device credential enabled"
            )
        }
        // setNegativeButtonText is required when device credentials are not allowed; without it,
        // build() would reject the prompt info.
        biometricPromptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDescription(bundle.getCharSequence("description"))
            .setNegativeButtonText(negativeTextFromBundle!!)
            .build()



    }


    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hides the status bar so the login screen fills the display.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_login)

        // On API 26 and above, calls stopService on MyService whenever its static isServiceRunning
        // flag is false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val mServiceIntent = Intent(this, MyService::class.java)
            if(!MyService.isServiceRunning){
                    stopService(mServiceIntent)

            }    }

        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        try {
            // A "run_app" value of "on" skips all authentication and leaves for MainActivity.
            if (getToken("run_app") == "on") {
                startActivity(Intent(this@login, MainActivity::class.java))
                finish()
            } else {

                if (getToken("fingerprint_login") == "1") {

                    biometricManager = BiometricManager.from(this)
                    // A canAuthenticate result other than the four listed falls through without
                    // any action, leaving the user on this screen.
                    when (biometricManager.canAuthenticate()) {
                        BiometricManager.BIOMETRIC_SUCCESS ->
                        {
                            // SUCCESS_FingerPrint must run first because it initializes both
                            // biometricPrompt and biometricPromptInfo.
                            SUCCESS_FingerPrint()
                            biometricPrompt.authenticate(biometricPromptInfo)
                        }
                        // Without a fingerprint sensor, the user is sent on to splish without
                        // authenticating.
                        BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                        {
                            Toast.makeText(
                                applicationContext,
                                "دستگاه شما از حسگر اثر انگشت پشتیبانی نمی کند!", Toast.LENGTH_LONG
                            ).show()
                            startActivity(Intent(this@login, splish::class.java))
                            finish()
                        }
                        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                            Toast.makeText(
                                applicationContext,
                                "حسگر ار انگشت در دستگاه شما غیرفعال می باشد", Toast.LENGTH_LONG
                            ).show()
                        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->

                            Toast.makeText(
                                applicationContext, "هیچ اثر انگشتی یافت نشد " +
                                        "لطفا به تنظیمات دستگاه خود رفته و اثر انگشت خود را اضافه نمائید",
                                Toast.LENGTH_LONG
                            ).show()
                    }


                    // The listener can read biometricManager because the field is assigned above
                    // before any click can occur.
                    findViewById<Button>(R.id.Btn_Fingerprint).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {

                            when (biometricManager.canAuthenticate()) {
                                BiometricManager.BIOMETRIC_SUCCESS ->
                                {
                                    SUCCESS_FingerPrint()
                                    biometricPrompt.authenticate(biometricPromptInfo)
                                }
                                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->{
                                    Toast.makeText(
                                        applicationContext,
                                        "دستگاه شما از حسگر اثر انگشت پشتیبانی نمی کند!", Toast.LENGTH_LONG
                                    ).show()
                                    var intent = Intent(this@login,splish::class.java)
                                    startActivity(intent)
                                    finish()
                                }

                                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->{
                                    Toast.makeText(
                                        applicationContext,
                                        "حسگر ار انگشت در دستگاه شما غیرفعال می باشد", Toast.LENGTH_LONG
                                    ).show()
                                }

                                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->

                                    Toast.makeText(
                                        applicationContext, "هیچ اثر انگشتی یافت نشد " +
                                                "لطفا به تنظیمات دستگاه خود رفته و اثر انگشت خود را اضافه نمائید",
                                        Toast.LENGTH_LONG
                                    ).show()
                            }

                        }
                    })



                } else {
                    // Any value of "fingerprint_login" other than "1", including a missing key,
                    // skips the biometric check.
                    startActivity(Intent(this@login, splish::class.java))

                    finish()
                }
            }
        }catch (e:Exception){
            // errors during startup are ignored
        }
    }




    /**
     * Writes through apply(), which commits to memory at once and to disk in the background; a
     * null value removes the key.
     */
    fun save_token(name:String, value:String?){
        val sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
        sharedPreferences.putString(name, value)
        sharedPreferences.apply()
    }

}
