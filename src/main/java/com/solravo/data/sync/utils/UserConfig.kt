package com.solravo.data.sync.utils

import com.solravo.data.database.AppDataBase

/**
 * Local config key of the last or current logged-in LeanCloud user id (also read by CrashCollector).
 */
private const val LAST_LOGIN_USER_ID_KEY = "LAST_LOGIN_USER_ID_DFA2341241SDFKLA;SFASKDF@#@#\$#@\uff01\$A"

/**
 * Whose data the user-scoped queries may see; an empty id when no one has logged in.
 */
class UserConfig(val userId: String)

fun loadUserConfig(): UserConfig =
    UserConfig(AppDataBase.getInstance().localConfigDao().findData(LAST_LOGIN_USER_ID_KEY)?.value ?: "")
