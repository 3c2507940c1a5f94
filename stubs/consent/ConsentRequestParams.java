// Stand-in for the consent service's request parameters: carries nothing.
package consent;

public class ConsentRequestParams {
    public static class ConsentRequestBuilder {
        public ConsentRequestParams build() {
            return new ConsentRequestParams();
        }
    }
}
