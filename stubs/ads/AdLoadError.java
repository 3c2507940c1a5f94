// Stand-in for the ad service's ad load error.
package ads;

public class AdLoadError {
}
