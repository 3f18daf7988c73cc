package de.talnolor.cloud.model

import kotlinx.serialization.Serializable

/** The cloud's answer to a login refresh; its serializer is handed out by DefaultValueFactory, no caller reads its fields. */
@Serializable
class RefreshLoginResultData
