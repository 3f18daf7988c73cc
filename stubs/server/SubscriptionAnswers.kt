// Stand-in for the journey-planning server's subscription methods (HCI SUBSCR_*), for HciStubServer
// to call: push users with their channels and the users' subscriptions are kept in memory, and every
// answer is computed from the request and what earlier requests stored.
package de.talnolor.stubs

import talnolor.ChannelCreateResult
import talnolor.ChannelDeleteResult
import talnolor.ChannelResult
import talnolor.CreateUserRequest
import talnolor.ErrorCode
import talnolor.IdRequest
import talnolor.MonitorResult
import talnolor.ResultCode
import talnolor.ResultStatus
import talnolor.ScheduleState
import talnolor.SubscrChannelDeleteRequest
import talnolor.SubscrChannelUpdateRequest
import talnolor.SubscrCreateRequest
import talnolor.SubscrCreateResult
import talnolor.SubscrDeleteResult
import talnolor.SubscrDetailsRequest
import talnolor.SubscrIdsResult
import talnolor.SubscrSearchRequest
import talnolor.SubscrUpdateRequest
import talnolor.SubscrUserDetailsRequest
import talnolor.SubscrUserUpdateRequest
import talnolor.SubscribedResult
import talnolor.SubscriptionCreateRequest
import talnolor.SubscriptionData
import talnolor.UserCreateResult
import talnolor.UserDeleteRequest
import talnolor.UserDeleteResult
import talnolor.UserResult
import talnolor.UserUpdateResult

/**
 * The answers to the `SUBSCR_*` methods. Users get ids `U1`, `U2`, ... (unless the request names
 * one), channels `C1`, ..., subscriptions 1, 2, .... A request for an unknown user answers
 * [ErrorCode.NO_SUCH_USER], for a channel the user lacks [ErrorCode.NO_SUCH_CHANNEL], for a
 * subscription the user lacks [ErrorCode.NO_SUCH_SUBSCRIPTION]. Hooked into HciStubServer.answer's
 * `when`, one branch a method.
 */
class SubscriptionAnswers {
    private class User(val channels: MutableList<SubscriptionData> = mutableListOf())

    private val users = mutableMapOf<String, User>()
    private val subscriptions = mutableMapOf<String, MutableMap<Int, MonitorResult.Subscription>>()
    private var nextUser = 1
    private var nextChannel = 1
    private var nextSubscription = 1

    private val ok = ResultStatus(ResultCode.OK)

    private fun error(code: ErrorCode, message: String) = ResultStatus(ResultCode.ERROR, code, message)

    private fun noUser(userId: String) = error(ErrorCode.NO_SUCH_USER, "no user $userId")

    @Synchronized
    fun createUser(request: CreateUserRequest): UserCreateResult {
        val userId = request.userId ?: "U${nextUser++}"
        users.getOrPut(userId) { User() }
        subscriptions.getOrPut(userId) { mutableMapOf() }
        return UserCreateResult(ok, userId)
    }

    @Synchronized
    fun updateUser(request: SubscrUserUpdateRequest): UserUpdateResult {
        val user = users[request.userId] ?: return UserUpdateResult(noUser(request.userId))
        if (request.channels.isNotEmpty()) {
            user.channels.clear()
            user.channels.addAll(request.channels)
        }
        return UserUpdateResult(ok, request.userId)
    }

    @Synchronized
    fun deleteUser(request: UserDeleteRequest): UserDeleteResult {
        users.remove(request.userId) ?: return UserDeleteResult(noUser(request.userId))
        subscriptions.remove(request.userId)
        return UserDeleteResult(ok)
    }

    @Synchronized
    fun userDetails(request: SubscrUserDetailsRequest): UserResult {
        val user = users[request.userId] ?: return UserResult(noUser(request.userId))
        return UserResult(ok, UserResult.Data(user.channels.toList()))
    }

    @Synchronized
    fun createChannel(request: SubscriptionCreateRequest): ChannelCreateResult {
        val user = users[request.userId] ?: return ChannelCreateResult(noUser(request.userId))
        val channel = SubscriptionData("C${nextChannel++}", request.options, request.subscrTypes, request.flag,
            description = request.description, name = request.name, type = request.type)
        user.channels.add(channel)
        return ChannelCreateResult(ok, channel)
    }

    @Synchronized
    fun updateChannel(request: SubscrChannelUpdateRequest): SubscribedResult {
        val user = users[request.userId] ?: return SubscribedResult(noUser(request.userId))
        val channel = request.channel ?: return SubscribedResult(error(ErrorCode.INVALID_REQUEST, "no channel"))
        val index = user.channels.indexOfFirst { it.id == channel.id }
        if (index < 0) {
            return SubscribedResult(error(ErrorCode.NO_SUCH_CHANNEL, "no channel ${channel.id}"))
        }
        user.channels[index] = channel
        return SubscribedResult(ok, channel)
    }

    @Synchronized
    fun deleteChannel(request: SubscrChannelDeleteRequest): ChannelDeleteResult {
        val user = users[request.userId] ?: return ChannelDeleteResult(noUser(request.userId))
        if (!user.channels.removeAll { it.id == request.channelId }) {
            return ChannelDeleteResult(error(ErrorCode.NO_SUCH_CHANNEL, "no channel ${request.channelId}"))
        }
        return ChannelDeleteResult(ok)
    }

    /** The user's stored channels for the channel ids of [requested], or null if one is unknown. */
    private fun channelsOf(user: User, requested: List<SubscriptionData>): List<SubscriptionData>? =
        requested.map { wanted -> user.channels.firstOrNull { it.id == wanted.id } ?: return null }

    @Synchronized
    fun create(request: SubscrCreateRequest): SubscrCreateResult {
        val user = users[request.userId] ?: return SubscrCreateResult(noUser(request.userId))
        val channels = channelsOf(user, request.channels)
            ?: return SubscrCreateResult(error(ErrorCode.NO_SUCH_CHANNEL, "unknown channel"))
        val id = nextSubscription++
        subscriptions.getValue(request.userId)[id] = MonitorResult.Subscription(id, ScheduleState.ACTIVE, channels,
            request.baim, request.rss, request.conSubscr, request.intvlSubscr, request.jnySubscr, request.filterSubscr)
        return SubscrCreateResult(ok, id)
    }

    @Synchronized
    fun update(request: SubscrUpdateRequest): ChannelResult {
        val user = users[request.userId] ?: return ChannelResult(noUser(request.userId))
        val stored = subscriptions.getValue(request.userId)
        val old = stored[request.subscrId]
            ?: return ChannelResult(error(ErrorCode.NO_SUCH_SUBSCRIPTION, "no subscription ${request.subscrId}"))
        val channels = channelsOf(user, request.channels)
            ?: return ChannelResult(error(ErrorCode.NO_SUCH_CHANNEL, "unknown channel"))
        stored[request.subscrId] = MonitorResult.Subscription(request.subscrId, request.status ?: old.status, channels,
            request.baim, request.rss, request.conSubscr, request.intvlSubscr, request.jnySubscr, request.filterSubscr)
        return ChannelResult(ok, request.subscrId)
    }

    @Synchronized
    fun delete(request: IdRequest): SubscrDeleteResult {
        val stored = subscriptions[request.userId] ?: return SubscrDeleteResult(noUser(request.userId))
        stored.remove(request.subscrId)
            ?: return SubscrDeleteResult(error(ErrorCode.NO_SUCH_SUBSCRIPTION, "no subscription ${request.subscrId}"))
        return SubscrDeleteResult(ok, request.subscrId)
    }

    /** The ids of the user's subscriptions by kind: connections, intervals, journeys, filters, news feeds. */
    @Synchronized
    fun search(request: SubscrSearchRequest): SubscrIdsResult {
        val stored = subscriptions[request.userId]?.values ?: return SubscrIdsResult(noUser(request.userId))
        fun ids(kind: (MonitorResult.Subscription) -> Any?) = stored.filter { kind(it) != null }.map { SubscrIdsResult.Entry(it.id) }
        return SubscrIdsResult(ok, ids { it.conSubscr }, ids { it.intvlSubscr }, ids { it.jnySubscr }, ids { it.filterSubscr },
            ids { it.rss })
    }

    @Synchronized
    fun details(request: SubscrDetailsRequest): MonitorResult {
        val stored = subscriptions[request.userId] ?: return MonitorResult(noUser(request.userId))
        val subscription = stored[request.subscrId]
            ?: return MonitorResult(error(ErrorCode.NO_SUCH_SUBSCRIPTION, "no subscription ${request.subscrId}"))
        return MonitorResult(ok, subscription)
    }
}
