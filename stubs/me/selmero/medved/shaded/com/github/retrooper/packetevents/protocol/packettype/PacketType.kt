// Stand-in for the packet library's packet types.
package me.selmero.medved.shaded.com.github.retrooper.packetevents.protocol.packettype

object PacketType {

    object Play {

        enum class Client {
            PLAYER_FLYING, PLAYER_POSITION, PLAYER_ROTATION, PLAYER_POSITION_AND_ROTATION, INTERACT_ENTITY
        }
    }
}
