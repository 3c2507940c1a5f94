// Stand-in for the ad service's ad request: carries no targeting.
package ads;

public class AdRequest {
    public static class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
