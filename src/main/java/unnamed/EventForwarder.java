/*
 * Handles each player timeline event by switching the owner's control channel to mode 2 and then
 * sending command 22; the player and timeline arguments are not used.
 */
package unnamed;

public final class EventForwarder implements PlayerEventListener {
    public final ChannelHost owner;

    public EventForwarder(ChannelHost channelHost) {
        this.owner = channelHost;
    }

    @Override // unnamed.PlayerEventListener
    public final void onEvent(Player player, Timeline timeline) {
        ControlChannel controlChannel = ((PlayerHolder) this.owner.playerHolder).controlChannel;
        controlChannel.setMode(2);
        controlChannel.sendCommand(22);
    }
}
