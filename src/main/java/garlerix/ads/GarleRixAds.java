package garlerix.ads;

/**
 * One ad unit of a placement; GarleRixAdsWrapper drives it through these four calls.
 */
public abstract class GarleRixAds {
    public abstract void Init();

    public abstract void Show();

    public abstract void Load();

    public abstract boolean IsLoaded();
}
