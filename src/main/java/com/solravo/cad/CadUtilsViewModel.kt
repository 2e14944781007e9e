/*
 * Runs CAD exports off the main thread and reports results through callbacks on the main thread. A
 * road export loads the road by id, converts it, writes its horizontal attributes into a copy of a
 * template drawing via BcCadDatabase, and passes the output path and a display name back. An
 * atomic flag lets only one road export run at a time; it is released after a failed lookup or
 * once the export attempt ends. A separate method renders a drawing to PNG, and two holder classes
 * obtain the instance scoped to an activity or a fragment.
 */
package com.solravo.cad

import android.content.Context
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import blankj.utilcode.util.ToastUtils
import com.solravo.appbase.R
import com.solravo.data.database.DBQueryConstant
import com.solravo.data.database.RoadDb
import com.solravo.data.sync.utils.loadUserConfig
import com.solravo.file.FileOperator
import com.solravo.utils.DateUtils
import com.solravo.utils.IdUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class CadUtilsViewModel:ViewModel() {
    /**
     * True while a road export is running; the export coroutine resets it to false.
     */
    private val mLock = AtomicBoolean(false)

    interface ICadExportCallback {
        fun onExported(path: String, fileName: String)
    }

    fun exportCurrentRoadHorAttribute(context: Context,roadId:String, dwgOrDxf: Boolean, callback: ICadExportCallback): Boolean {
        // compareAndSet checks and claims the flag in one atomic step, so two quick calls cannot
        // both start an export; returning false means nothing was launched.
        val canStart = mLock.compareAndSet(false, true)
        if (!canStart) {
            return false
        }

        viewModelScope.launch(Dispatchers.IO) {
            // 查询出道路信息，如果查不到--直接结束吧
            val userConfig = withContext(Dispatchers.IO) { loadUserConfig() }
            // If no road row is found, the callback gets empty strings, a failure toast is shown
            // and the lock is released before returning.
            val road = withContext(Dispatchers.IO) {
                RoadDb.getInstance()
                    .userSafe(userConfig)
                    .rawQueryData(
                        DBQueryConstant.findById("Road", roadId)
                    )
            } ?: run {
                withContext(Dispatchers.Main) {
                    callback.onExported("", "")
                }
                ToastUtils.showShort(R.string.save_failed)
                mLock.set(false)
                return@launch
            }

            val roadObj = RoadDb.getInstance()
                .roadConverter()
                .convert(road)


            // Display name only: a road named "Main Rd" with dwgOrDxf true becomes "Main_Rd_",
            // then the timestamp, then ".dwg", with colons turned into underscores and asterisks
            // dropped.
            val fileName = "${roadObj.name}_${DateUtils.toFull(Date())}${if(dwgOrDxf)".dwg" else ".dxf" }".replace(" ", "_")
                .replace(":","_")
                .replace("*","")
            // The file actually written is UUID-named, so repeated exports never overwrite each
            // other.
            val outputCadFile = File(context.externalCacheDir, "${IdUtils.getUUID()}_${if(dwgOrDxf)".dwg" else ".dxf" }")

            // This code reads the template from CadWorkFolder but never creates it.
            val assetsCadFile = File(context.cacheDir, "CadWorkFolder").resolve("empty.dwg")

            // The template is copied to a new UUID-named file, and BcCadDatabase opens only that
            // copy, which is deleted once the export is written.
            val localCadFile = FileOperator.copy2Other(
                assetsCadFile,
                File(context.cacheDir, "${IdUtils.getUUID()}.dwg")
            )

            val cadDb = BcCadDatabase(localCadFile.absolutePath)
            val success = cadDb.exportHorAttribute(roadObj,outputCadFile.absolutePath,dwgOrDxf)
            // The working copy is deleted whether or not the export succeeded.
            localCadFile.delete()
            //刻意等待 1s
            delay(1000)
            // The lock is released only after the delay, so the next export cannot start until at
            // least a second after this one finished writing.
            mLock.set(false)

            // Failure is reported with empty strings, the same signal used for a missing road.
            if(!success){
                ToastUtils.showShort(R.string.save_failed)
                withContext(Dispatchers.Main) {
                    callback.onExported("", "")
                }
                return@launch
            }

            ToastUtils.showShort(R.string.save_success)

            withContext(Dispatchers.Main) {
                callback.onExported(outputCadFile.absolutePath, fileName)
            }

        }

        return true
    }

    interface IExportCadCallback {
        fun onExported(path: String)
    }

    /**
     * This method takes no lock; each call writes a new UUID-named PNG and passes an empty path on
     * failure.
     */
    fun save2Bitmap(context: Context, dwgPath: String, callback: IExportCadCallback) {
        viewModelScope.launch(Dispatchers.IO) {
            val outputPng = File(context.externalCacheDir, "${IdUtils.getUUID()}.png")
            val cadDb = BcCadDatabase(dwgPath)
            val result = cadDb.saveAsBitmap(outputPng.absolutePath,1000, 0, 0, 0, 0)
            if (!result) {
                withContext(Dispatchers.Main) { callback.onExported("") }
                return@launch
            }

            withContext(Dispatchers.Main) {
                callback.onExported(outputPng.absolutePath)
            }
        }
    }

    class HolderInActivity(appCompatActivity: AppCompatActivity) {
        /**
         * The viewModels delegate scopes the instance to the activity and creates it on first
         * access.
         */
        val viewModel by appCompatActivity.viewModels<CadUtilsViewModel>()
    }

    class HolderInFragment(fragment: Fragment) {
        /**
         * lazy defers the provider lookup until first access, and the instance is scoped to this
         * fragment, not to its activity.
         */
        val viewModel by lazy { ViewModelProvider(fragment).get(CadUtilsViewModel::class.java) }
    }

}
