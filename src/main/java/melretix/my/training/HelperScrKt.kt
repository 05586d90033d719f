package melretix.my.training

const val ONESIGNAL_APP_ID: String = "YOUR_ONESIGNAL_APP_ID"
