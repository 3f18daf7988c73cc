package talnolor

/** What sets off an action of [PairHolder]'s screen actions. */
interface ActionTrigger
