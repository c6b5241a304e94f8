package unnamed;

public interface ApiService {

    @ov1
    wt1 request(@ov1 qt1 request);
}
