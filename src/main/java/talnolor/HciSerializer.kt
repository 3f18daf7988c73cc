/*
 * Holds the single JSON configuration through which HCI request payloads and service results pass.
 * The configuration registers every polymorphic subtype of the two base types. Encoding a payload,
 * decoding an answer and naming or storing recordings all go through this one instance, so a
 * change here affects all of them at once.
 */
package talnolor

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * The JSON form of HCI calls. Service payloads and results are written polymorphically, tagged with
 * their serial name under the key `_type` (payloads have fields named `type`); unknown keys are
 * skipped and values left at their defaults are not written.
 */
object HciSerializer {
    /**
     * parseResponse decodes every answer with this instance. The recorder stores its files with
     * it, and its default file name is a hash of the requests encoded here. Any change to how
     * requests are written therefore renames the files that playback looks for.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        // The tag value is the subclass's serial name; GeoFeatureDetailsRequest, for example, is
        // written with "_type": "de.talnolor.hci.model.HCIServiceRequest_GeoFeatureDetails". A
        // subclass with its own property serialized as `_type` would clash with the tag and fail
        // to serialize.
        classDiscriminator = "_type"
        serializersModule = SerializersModule {
            // Only the classes registered here can be written where a BaseRequest is expected; any
            // other subclass throws a SerializationException. Registering the same class or serial
            // name twice fails when the module is built.
            polymorphic(BaseRequest::class) {
                subclass(RequestParams2::class, RequestParams2.serializer())
                subclass(MatchRequestConfig::class, MatchRequestConfig.serializer())
                subclass(RequestConfig::class, RequestConfig.serializer())
                subclass(DetailsRequest::class, DetailsRequest.serializer())
                subclass(SearchRequest::class, SearchRequest.serializer())
                // This entry, and the ones for SearchOnTripRequest and HimSearchRequest, registers
                // a hand-written serializer rather than the generated one. The tag these classes
                // get comes from that serializer's descriptor name.
                subclass(StationBoardRequest::class, StationBoardRequest.Serializer)
                subclass(GeoRequest::class, GeoRequest.serializer())
                subclass(ShareLocationRequest::class, ShareLocationRequest.serializer())
                subclass(ShareTripRequest::class, ShareTripRequest.serializer())
                subclass(UserDeleteRequest::class, UserDeleteRequest.serializer())
                subclass(SubscrCreateRequest::class, SubscrCreateRequest.serializer())
                subclass(SubscrUpdateRequest::class, SubscrUpdateRequest.serializer())
                subclass(IdRequest::class, IdRequest.serializer())
                subclass(SubscrSearchRequest::class, SubscrSearchRequest.serializer())
                subclass(SubscrDetailsRequest::class, SubscrDetailsRequest.serializer())
                subclass(SubscriptionCreateRequest::class, SubscriptionCreateRequest.serializer())
                subclass(SubscrChannelUpdateRequest::class, SubscrChannelUpdateRequest.serializer())
                subclass(SubscrChannelDeleteRequest::class, SubscrChannelDeleteRequest.serializer())
                subclass(CreateUserRequest::class, CreateUserRequest.serializer())
                subclass(SubscrUserUpdateRequest::class, SubscrUserUpdateRequest.serializer())
                subclass(SubscrUserDetailsRequest::class, SubscrUserDetailsRequest.serializer())
                subclass(TripSearchRequest::class, TripSearchRequest.serializer())
                subclass(SearchOnTripRequest::class, SearchOnTripRequest.SearchOnTripRequestSerializer)
                subclass(JourneyDetailsRequest::class, JourneyDetailsRequest.serializer())
                subclass(JourneyMatchRequest::class, JourneyMatchRequest.serializer())
                subclass(BoundingBoxRequest::class, BoundingBoxRequest.serializer())
                subclass(HimSearchRequest::class, HimSearchRequest.Serializer)
                subclass(HciTariffSearchRequest::class, HciTariffSearchRequest.serializer())
                // Reconstruction and partial search payloads are what HciConnectionDataSource
                // sends to rebuild a connection and to search alternatives.
                subclass(ReconstructionParams::class, ReconstructionParams.serializer())
                subclass(PartialSearchRequest::class, PartialSearchRequest.serializer())
                subclass(GeoFeatureDetailsRequest::class, GeoFeatureDetailsRequest.serializer())
                subclass(LineDetailsRequest::class, LineDetailsRequest.serializer())
            }
            // When decoding, the `_type` value selects one of these classes. No default
            // deserializer is registered, so a result tagged with a name that is not listed here
            // fails the decoding of the whole answer.
            polymorphic(HCIServiceResult::class) {
                subclass(ServerInfoResult::class, ServerInfoResult.serializer())
                subclass(LocMatchResult::class, LocMatchResult.serializer())
                subclass(LocGeoPosResult::class, LocGeoPosResult.serializer())
                subclass(LocDetailsResult::class, LocDetailsResult.serializer())
                subclass(LocSearchResult::class, LocSearchResult.serializer())
                subclass(StationBoardResult::class, StationBoardResult.serializer())
                // HciGeoResult is matched by its serial name, which ends in EventLocGeoPos.
                subclass(HciGeoResult::class, HciGeoResult.serializer())
                subclass(ShareLocationResult::class, ShareLocationResult.serializer())
                subclass(ShareTripResult::class, ShareTripResult.serializer())
                subclass(SubscrCreateResult::class, SubscrCreateResult.serializer())
                subclass(ChannelResult::class, ChannelResult.serializer())
                subclass(SubscrDeleteResult::class, SubscrDeleteResult.serializer())
                subclass(SubscrIdsResult::class, SubscrIdsResult.serializer())
                subclass(MonitorResult::class, MonitorResult.serializer())
                subclass(ChannelCreateResult::class, ChannelCreateResult.serializer())
                subclass(SubscribedResult::class, SubscribedResult.serializer())
                subclass(ChannelDeleteResult::class, ChannelDeleteResult.serializer())
                subclass(UserCreateResult::class, UserCreateResult.serializer())
                subclass(UserUpdateResult::class, UserUpdateResult.serializer())
                subclass(UserDeleteResult::class, UserDeleteResult.serializer())
                subclass(UserResult::class, UserResult.serializer())
                subclass(TripSearchResult::class, TripSearchResult.serializer())
                subclass(SearchOnTripResult::class, SearchOnTripResult.serializer())
                subclass(JourneyDetailsResult::class, JourneyDetailsResult.serializer())
                subclass(LineXmlHolder::class, LineXmlHolder.serializer())
                subclass(JourneyGeoPosResult::class, JourneyGeoPosResult.serializer())
                subclass(HimSearchResult::class, HimSearchResult.serializer())
                subclass(TariffSearchResult::class, TariffSearchResult.serializer())
                subclass(ReconstructionResult::class, ReconstructionResult.serializer())
                subclass(PartialSearchResult::class, PartialSearchResult.serializer())
                // HciGeoFeatureService casts its answer to this class. Without this entry,
                // decoding would throw before the cast could ever yield null.
                subclass(GeoFeatureDetailsResult::class, GeoFeatureDetailsResult.serializer())
                subclass(LineDetailsResult::class, LineDetailsResult.serializer())
            }
        }
    }
}
