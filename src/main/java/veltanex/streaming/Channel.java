package veltanex.streaming;

/**
 * One entry of the channel list: a display name and a numeric channel id. The id is mutable
 * because callers rewrite internal ids to external ones after fetching the list.
 */
public class Channel
{
    private final String channelName;
    private int channelId;

    public Channel(String name, int id)
    {
        this.channelName = name;
        this.channelId = id;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public int getChannelId()
    {
        return channelId;
    }

    /**
     * The only mutator. The name is final, so an entry whose id is rewritten keeps its original
     * display name.
     */
    public void setChannelId(int id)
    {
        this.channelId = id;
    }
}
