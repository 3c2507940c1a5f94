// Stand-in for the consent service's error.
package consent;

public class ConsentError {
}
