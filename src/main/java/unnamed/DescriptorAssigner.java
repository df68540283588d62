package unnamed;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.quanorio.tougu.net.result.tougu.HqInterface;

/**
 * Hands HqInterface its built file descriptor; the file declares no extensions.
 */
public final class DescriptorAssigner implements InternalDescriptorAssigner {

    public ExtensionRegistry assignDescriptors(FileDescriptor root) {
        HqInterface.descriptor = root;
        return null;
    }
}
