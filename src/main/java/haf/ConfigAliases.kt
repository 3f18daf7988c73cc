package haf

import de.talnolor.app.MainConfig

/** Names under which the app's code reads [MainConfig]. */
typealias AppConfig = MainConfig

typealias AppConfig2 = MainConfig
