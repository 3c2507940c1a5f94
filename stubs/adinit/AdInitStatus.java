// Stand-in for the ad service's initialization status.
package adinit;

public class AdInitStatus {
}
