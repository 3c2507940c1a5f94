// Stand-in for the ad service's ad display error.
package ads;

public class AdDisplayError {
}
