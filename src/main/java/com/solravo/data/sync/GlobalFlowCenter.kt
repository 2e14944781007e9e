/*
 * Process-wide singleton holding two MutableStateFlows exposed read-only. Both start null. An
 * update replaces the value, collectors see only the latest, and an equal value is not re-emitted.
 */
package com.solravo.data.sync

import com.solravo.utils.BaseSoInitUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * App-wide state others can collect: the last licence init result and the VIP info.
 */
class GlobalFlowCenter private constructor() {

    private val soInitResultFlow = MutableStateFlow<BaseSoInitUtils.Result?>(null)
    private val vipInfoFlow = MutableStateFlow<String?>(null)

    /**
     * The getter returns the mutable flow typed as StateFlow, so outside code sees a read-only
     * type.
     */
    val soInitResult: StateFlow<BaseSoInitUtils.Result?> get() = soInitResultFlow
    val vipInfo: StateFlow<String?> get() = vipInfoFlow

    fun updateSoInitResult(result: BaseSoInitUtils.Result) {
        soInitResultFlow.value = result
    }

    fun updateVipInfo(vipInfo: String?) {
        vipInfoFlow.value = vipInfo
    }

    companion object {
        private val instance = GlobalFlowCenter()

        @JvmStatic
        fun getInstance() = instance
    }
}
