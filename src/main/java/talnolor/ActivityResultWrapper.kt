/*
 * Adapts a launcher's caller contract to a contract with Unit input: the intent is built from the
 * launcher's stored caller input, and result parsing is delegated unchanged.
 */
package talnolor

import android.content.Context
import android.content.Intent

class ActivityResultWrapper(val contract: ContractLauncher<Any?, Any?>) : ResultContract<Unit, Any?>() {
   override fun createIntent(context: Context, input: Unit): Intent {
      return contract.callerContract.createIntent(context, contract.callerInput)
   }

   override fun parseResult(intent: Intent?, resultCode: Int): Any? {
      return contract.callerContract.parseResult(intent, resultCode)
   }
}
