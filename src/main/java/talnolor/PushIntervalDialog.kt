/*
 * Screen for editing the time window of an interval push subscription. bindViews fills the from/to
 * header and the maximum-interval notice, sets up the begin and end time buttons, and observes
 * network map groups through NoticeObserver.
 */
package talnolor

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import de.talnolor.app.MainConfig
import de.talnolor.data.Abo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.AboSettings
import de.talnolor.ui.view.ComplexButton
import de.talnolor.utils.DateTimeFormatter
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import haf.PushEditScreen

class PushIntervalDialog : PushEditScreen() {
	override val layoutId: Int = de.talnolor.android.R.layout.haf_screen_push_interval
	override fun onCreate(inst: Bundle?) {
		super.onCreate(inst)
		setTitle(de.talnolor.android.R.string.haf_pushdialog_iv_title)
	}

	override fun bindViews(content: ViewGroup) {
		super.bindViews(content)
		val textView: TextView = content.findViewById(de.talnolor.android.R.id.push_interval_header)
		val dataObject: Abo? = viewModel.abo
		// Request parameters are read only from an AboSettings subscription. Otherwise the header
		// keeps its layout text.
		val params: TalnolorRequestParams? = if ((dataObject is AboSettings)) dataObject.reqParams else null
		if (params != null) {
			val start: String? = params.start?.name
			val target: String? = params.targetLocation?.name
			textView.text = getString(de.talnolor.android.R.string.haf_push_interval_header, start, target)
			textView.contentDescription = getString(de.talnolor.android.R.string.haf_descr_from_to, start, target)
		}

		val textView2: TextView = content.findViewById(de.talnolor.android.R.id.push_interval_notice)
		val intervalNoticeString: String = getResources().getString(de.talnolor.android.R.string.haf_pushdialog_iv_description)
		// The configured maximum interval in minutes is formatted into the notice, and 120 is
		// passed as the fallback for the lookup.
		val intervalNotice: String = String.format(intervalNoticeString, AppConfig.instance.getInt("PUSH_MAX_INTERVALL_MINUTES", 120))
		textView2.text = intervalNotice
		setupTimeButtons(content)

		val provider: MainConfig = MainConfig.instance
		val aroundMapAttachments: Flow<*>
		// Without a network map, flowOf(null) emits a single null, so NoticeObserver is still
		// called once.
		if (provider.hasNetworkMap()) {
			aroundMapAttachments = NetworkMapSource.getGroups(requireContext()).asFlow()
		} else {
			aroundMapAttachments = flowOf(null)
		}
		val liveData = aroundMapAttachments.asLiveData()
		// Observing with the view's lifecycle owner stops updates once the view is destroyed.
		val owner = getViewLifecycleOwner()
		val noticeObserver = NoticeObserver(this, content)
		val liveDataObserver = ChangeListener(noticeObserver)
		liveData.observe(owner, liveDataObserver)
	}

	/**
	 * Each button's summary is null when the subscription is not an IntervalPushAbo or the time is
	 * unset. Both click listeners receive the same container.
	 */
	fun setupTimeButtons(frameData: ViewGroup) {
		val beginContainer: ComplexButton = frameData.findViewById(de.talnolor.android.R.id.push_interval_begin)
		val beginPushAbo: IntervalPushAbo? = viewModel.abo as? IntervalPushAbo
		beginContainer.setSummaryText(beginPushAbo?.getIntervalBegin()?.let {
			DateTimeFormatter.getTimeString(it, requireContext())
		})
		beginContainer.setOnClickListener(BeginClickListener(this, frameData))
		val endContainer: ComplexButton = frameData.findViewById(de.talnolor.android.R.id.push_interval_end)
		val endPushAbo: IntervalPushAbo? = viewModel.abo as? IntervalPushAbo
		endContainer.setSummaryText(endPushAbo?.getIntervalEnd()?.let {
			DateTimeFormatter.getTimeString(it, requireContext())
		})
		endContainer.setOnClickListener(EndClickListener(this, frameData))
	}

	/**
	 * Adapts NoticeObserver to Observer. Equality and hash follow the wrapped function, so two
	 * adapters around the same NoticeObserver compare equal.
	 */
	class ChangeListener(@JvmField val function: NoticeObserver) : Observer<Any?>, FunctionAdapter {
		override fun equals(other: Any?): Boolean {
			if (other is Observer<*> && other is FunctionAdapter) {
				return functionDelegate == other.functionDelegate
			}
			return false
		}

		override fun getFunctionDelegate(): Function<*> = function

		override fun hashCode(): Int {
			return functionDelegate.hashCode()
		}

		/**
		 * Forwards each value unchanged, null included.
		 */
		override fun onChanged(p0: Any?) {
			function.invoke(p0)
		}
	}
}
